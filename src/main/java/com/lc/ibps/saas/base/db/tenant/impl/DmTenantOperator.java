package com.lc.ibps.saas.base.db.tenant.impl;

/**
 * 达梦数据库租户操作
 */
public class DmTenantOperator extends BaseTenantOperator {

}
