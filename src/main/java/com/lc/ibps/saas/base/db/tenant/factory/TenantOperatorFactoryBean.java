/*
 * Builds the ITenantOperator that Spring exposes. The setters collect the database type and the
 * dependencies, and getObject picks the implementation through DatabaseFactory and injects them.
 */
package com.lc.ibps.saas.base.db.tenant.factory;

import com.lc.ibps.base.db.mybatis.Dialect;
import com.lc.ibps.base.framework.table.ICommonDao;
import com.lc.ibps.saas.base.db.tenant.ITenantOperator;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.jdbc.core.JdbcTemplate;

public class TenantOperatorFactoryBean implements FactoryBean<ITenantOperator> {
	/**
	 * Used when setDbType is never called.
	 */
	private String dbType = "mysql";
	private ITenantOperator tenantOperator;

	private JdbcTemplate jdbcTemplate;
	private ICommonDao<?> commonDao;
	private Dialect dialect;

	@Override
	public ITenantOperator getObject() throws Exception {
		// Each call creates a fresh operator, so every setter must run before the first call.
		// Because isSingleton returns true, Spring caches that first result.
		tenantOperator = DatabaseFactory.getTenantOperator(dbType);
		// 操作对象是直接 new 出来的，依赖需手动设置
		tenantOperator.setJdbcTemplate(jdbcTemplate);
		tenantOperator.setCommonDao(commonDao);
		tenantOperator.setDialect(dialect);
		return tenantOperator;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	public void setCommonDao(ICommonDao<?> commonDao) {
		this.commonDao = commonDao;
	}

	public void setDialect(Dialect dialect) {
		this.dialect = dialect;
	}

	@Override
	public Class<?> getObjectType() {
		return ITenantOperator.class;
	}

	@Override
	public boolean isSingleton() {
		return true;
	}
}
