/*
 * Registers the tenant operator with Spring. The bean method returns a TenantOperatorFactoryBean,
 * so the context exposes the ITenantOperator that its getObject builds, wired with the
 * JdbcTemplate, the common DAO and the dialect.
 */
package com.lc.ibps.saas.base.db.tenant.config;

import com.lc.ibps.base.db.table.factory.DialectFactoryBean;
import com.lc.ibps.base.framework.table.ICommonDao;
import com.lc.ibps.saas.base.db.tenant.factory.TenantOperatorFactoryBean;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * <pre>
 * 描述：数据库配置类
 * </pre>
 */
@Configuration
@ConditionalOnProperty(prefix = "com.lc.db.mybatis", name = "enabled", havingValue = "true", matchIfMissing = true)
public class TenantDatabaseConfigure {

	@Autowired
	private Environment env;

	// 租户操作对象由 TenantOperatorFactoryBean 的 getObject 创建
	@Bean
	public TenantOperatorFactoryBean tenantOperator(JdbcTemplate jdbcTemplate, ICommonDao<?> commonDao, DialectFactoryBean dialect) {
		TenantOperatorFactoryBean factory = new TenantOperatorFactoryBean();
		// When db.dbType is unset it falls back to mysql. The value must match a name that
		// DatabaseFactory accepts, or getObject throws.
		String dbType = env.getProperty("db.dbType", "mysql");// 拿当前使用的数据库类型
		factory.setDbType(dbType);// 设置使用的数据库
		factory.setCommonDao(commonDao);
		factory.setJdbcTemplate(jdbcTemplate);
		try {
			// If building the dialect fails, the error is logged and the JVM exits with status -1
			// rather than starting without a dialect.
			factory.setDialect(dialect.getObject());
		} catch (Exception e) {
			LoggerFactory.getLogger(getClass()).error("Create dialect failed!", e);
			System.exit(-1);
		}
		return factory;
	}

}
