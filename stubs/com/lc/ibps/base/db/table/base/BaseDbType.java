// 替身：代替 IBPS 平台的类，只含本模块调用的成员。
package com.lc.ibps.base.db.table.base;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.mybatis.Dialect;
import com.lc.ibps.base.framework.table.ICommonDao;
import com.lc.ibps.base.framework.table.IDbType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

public abstract class BaseDbType implements IDbType {
	protected Logger logger = LoggerFactory.getLogger(getClass());
	protected JdbcTemplate jdbcTemplate;
	protected ICommonDao<?> commonDao;
	protected Dialect dialect;

	// 当前使用的数据库类型，与 TenantDatabaseConfigure 选操作类的配置相同
	@Override
	public String getDbType() {
		return AppUtil.getProperty("db.dbType", "mysql");
	}

	@Override
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	@Override
	public void setCommonDao(ICommonDao<?> commonDao) {
		this.commonDao = commonDao;
	}

	@Override
	public void setDialect(Dialect dialect) {
		this.dialect = dialect;
	}
}
