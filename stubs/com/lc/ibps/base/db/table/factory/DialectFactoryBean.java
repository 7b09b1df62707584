// 替身：代替 IBPS 平台的类，只含本模块调用的成员。
package com.lc.ibps.base.db.table.factory;

import com.lc.ibps.base.db.mybatis.Dialect;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.stereotype.Component;

@Component
public class DialectFactoryBean implements FactoryBean<Dialect> {

	@Override
	public Dialect getObject() {
		return new Dialect();
	}

	@Override
	public Class<?> getObjectType() {
		return Dialect.class;
	}
}
