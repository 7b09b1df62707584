/*
 * Declares a lookup that returns the tenant record for a tenant id.
 */
package com.lc.ibps.saas.base.db.tenant.service;

import com.lc.ibps.saas.persistence.entity.SaasTenantPo;

/**
 * <pre> 
 * 描述：租户读取服务
 * </pre>
 */
public interface ITenantGetService {
	
	SaasTenantPo get(String tenantId);
}
