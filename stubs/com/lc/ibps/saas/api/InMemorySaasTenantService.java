// 替身：代替远程 SaaS 租户服务，把租户存在内存中。
package com.lc.ibps.saas.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.saas.persistence.entity.SaasTenantPo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service
public class InMemorySaasTenantService implements ISaasTenantService {
	public static final String STATUS_PASSED = "passed";

	private final Map<String, SaasTenantPo> tenants = new ConcurrentHashMap<>();

	// SaaS 服务创建租户 schema 后保存租户
	public void save(SaasTenantPo tenant) {
		tenants.put(tenant.getId(), tenant);
	}

	@Override
	public APIResult<SaasTenantPo> get(String id) {
		return new APIResult<>(true, null, tenants.get(id));
	}

	@Override
	public APIResult<List<SaasTenantPo>> findAllPassed() {
		return new APIResult<>(true, null, tenants.values().stream()
				.filter(tenant -> STATUS_PASSED.equals(tenant.getStatus())).collect(Collectors.toList()));
	}
}
