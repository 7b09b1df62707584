/*
 * Uses BaseTenantOperator unchanged, so its per-schema create and drop hooks throw
 * TenantException.
 */
package com.lc.ibps.saas.base.db.tenant.impl;

public class DB2TenantOperator extends BaseTenantOperator {
}
