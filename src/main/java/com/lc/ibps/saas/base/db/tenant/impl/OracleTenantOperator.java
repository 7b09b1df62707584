package com.lc.ibps.saas.base.db.tenant.impl;

/**
 * Oracle 数据库租户操作
 */
public class OracleTenantOperator extends BaseTenantOperator {

}
