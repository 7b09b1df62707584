// 替身：代替 IBPS 平台的类，只含本模块调用的成员。
package com.lc.ibps.base.db.tenant.service;

import java.util.List;
import java.util.Map;

public interface ITenantQueryService {

	Map<String, Object> get(String id);

	@SuppressWarnings("rawtypes")
	List<Map> findAllPassed();
}
