package com.lc.ibps.saas.base.db.tenant.impl;

/**
 * <pre>
 * 描述：postgre saas 操作
 * </pre>
 */

public class PostgreTenantOperator extends BaseTenantOperator {

}
