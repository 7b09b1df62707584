// 替身：代替 IBPS 平台的类，只含本模块调用的成员。
package com.lc.ibps.base.framework.table;

import com.lc.ibps.base.db.mybatis.Dialect;

import org.springframework.jdbc.core.JdbcTemplate;

public interface IDbType {

	String getDbType();

	void setJdbcTemplate(JdbcTemplate jdbcTemplate);

	void setCommonDao(ICommonDao<?> commonDao);

	void setDialect(Dialect dialect);
}
