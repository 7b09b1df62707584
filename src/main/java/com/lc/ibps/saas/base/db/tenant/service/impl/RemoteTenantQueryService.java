/*
 * Serves tenant lookups by calling the remote tenant service and turning its typed results into
 * plain maps through a JSON round trip. Each method checks the call's success flag before it reads
 * the data, and stops with the reported cause when the call failed.
 */
package com.lc.ibps.saas.base.db.tenant.service.impl;

import cn.hutool.core.lang.Assert;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.db.tenant.service.ITenantQueryService;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.saas.api.ISaasTenantService;
import com.lc.ibps.saas.persistence.entity.SaasTenantPo;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("remoteTenantQueryService")
public class RemoteTenantQueryService implements ITenantQueryService {

	@Autowired
	private ISaasTenantService saasTenantService;
	
	@Override
	public Map<String, Object> get(String id) {
		APIResult<SaasTenantPo> result = saasTenantService.get(id);
		// Hutool's Assert fails here with the remote cause as the message, so a failed call never
		// reaches the conversion.
		Assert.isTrue(result.isSuccess(), result.getCause());
		// Serializing the entity and reading it back as a map turns its properties into keys.
		return JacksonUtil.toMap(JacksonUtil.toJsonString(result.getData()));
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List<Map> findAllPassed() {
		APIResult<List<SaasTenantPo>> result = saasTenantService.findAllPassed();
		Assert.isTrue(result.isSuccess(), result.getCause());
		List<SaasTenantPo> pos = result.getData();
		return JacksonUtil.getDTOList(JacksonUtil.toJsonString(pos), Map.class);
	}

}
