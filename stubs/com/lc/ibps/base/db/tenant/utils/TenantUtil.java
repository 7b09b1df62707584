// 替身：代替 IBPS 平台的类，只含本模块调用的成员。
package com.lc.ibps.base.db.tenant.utils;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.model.OperatorParamter;
import com.lc.ibps.base.db.tenant.spi.SpiTenantService;

import java.util.ServiceLoader;

public class TenantUtil {

	public static class TenantSchemaDdlUtil {

		public static String getSchemaDdlSqlByTenantName(String tenantName, String sql, OperatorParamter... paramters) {
			// 取当前数据库类型的 SpiTenantService
			String dbType = AppUtil.getProperty("db.dbType", "mysql");
			for (SpiTenantService service : ServiceLoader.load(SpiTenantService.class)) {
				if (dbType.equals(service.getDbType())) {
					return service.getSchemaDdlSqlByTenantName(tenantName, sql, paramters);
				}
			}
			throw new BaseException("No SpiTenantService for database type " + dbType);
		}
	}
}
