/*
 * Wraps a BoundSql that is already built as a SqlSource, so MyBatis gets that same object back
 * whatever parameter object it passes.
 */
package com.lc.ibps.saas.base.db.tenant.mapping;

import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.SqlSource;

public class TenantBoundSqlSource implements SqlSource {

	private BoundSql boundSql;

	public TenantBoundSqlSource(BoundSql boundSql) {
		this.boundSql = boundSql;
	}
	
	@Override
	public BoundSql getBoundSql(Object parameterObject) {
		return boundSql;
	}

}
