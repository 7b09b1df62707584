package com.lc.ibps.saas.base.db.tenant.impl;

/**
 * SQL Server 数据库租户操作
 */
public class SQLServerTenantOperator extends BaseTenantOperator {

}
