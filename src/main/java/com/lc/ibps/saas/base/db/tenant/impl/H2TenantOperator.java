/*
 * Uses BaseTenantOperator unchanged, so its per-schema create and drop hooks throw
 * TenantException.
 */
package com.lc.ibps.saas.base.db.tenant.impl;

public class H2TenantOperator extends BaseTenantOperator {
}
