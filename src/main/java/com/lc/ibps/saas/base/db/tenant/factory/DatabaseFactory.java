/*
 * Maps a database type name to a new, unconfigured ITenantOperator. The caller must then set its
 * JdbcTemplate, common DAO and dialect before use.
 */
package com.lc.ibps.saas.base.db.tenant.factory;

import com.lc.ibps.saas.base.db.tenant.ITenantOperator;
import com.lc.ibps.saas.base.db.tenant.impl.DB2TenantOperator;
import com.lc.ibps.saas.base.db.tenant.impl.DmTenantOperator;
import com.lc.ibps.saas.base.db.tenant.impl.H2TenantOperator;
import com.lc.ibps.saas.base.db.tenant.impl.MySQLTenantOperator;
import com.lc.ibps.saas.base.db.tenant.impl.OracleTenantOperator;
import com.lc.ibps.saas.base.db.tenant.impl.PostgreTenantOperator;
import com.lc.ibps.saas.base.db.tenant.impl.SQLServerTenantOperator;

import org.springframework.context.annotation.Bean;

/**
 * 获取合适的数据库操作类。
 */
public class DatabaseFactory {
	public static String EXCEPTION_MSG = "没有设置合适的数据库类型";

	/**
	 * 根据数据库类型获的其数据库操作接口实现
	 * 
	 * @param dbType 数据库类型
	 * @return ITenantOperator
	 * @throws Exception 数据库不匹配异常
	 */
	@Bean
	public static ITenantOperator getTenantOperator(final String dbType) throws Exception {
		// Matching is exact and case-sensitive, so mysql works but MySQL does not. Both mssql and
		// microsoft sql server give the SQL Server operator.
		ITenantOperator tenantOperator = null;
		if ("oracle".equals(dbType)) {
			tenantOperator = new OracleTenantOperator();
		} else if ("mysql".equals(dbType)) {
			tenantOperator = new MySQLTenantOperator();
		} else if ("mssql".equals(dbType) || "microsoft sql server".equals(dbType)) {
			tenantOperator = new SQLServerTenantOperator();
		} else if ("db2".equals(dbType)) {
			tenantOperator = new DB2TenantOperator();
		} else if ("h2".equals(dbType)) {
			tenantOperator = new H2TenantOperator();
		} else if ("dm".equals(dbType)) {
			tenantOperator = new DmTenantOperator();
		} else if ("postgres".equals(dbType)) {
			tenantOperator = new PostgreTenantOperator();
		} else {
			// An unknown or null type throws a checked Exception carrying EXCEPTION_MSG instead of
			// returning null, so a bad db.dbType fails when the bean is first built.
			throw new Exception(EXCEPTION_MSG);
		}
		return tenantOperator;
	}

}
