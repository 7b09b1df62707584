// 替身：代替 IBPS 平台的类，只含本模块调用的成员。
package com.lc.ibps.saas.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.saas.persistence.entity.SaasTenantPo;

import java.util.List;

/**
 * 远程 SaaS 租户服务的客户端
 */
public interface ISaasTenantService {

	APIResult<SaasTenantPo> get(String id);

	APIResult<List<SaasTenantPo>> findAllPassed();
}
