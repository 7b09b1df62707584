// 替身：代替 IBPS 平台的类，只含本模块调用的成员。
package com.lc.ibps.base.db.tenant.spi;

import com.lc.ibps.base.db.model.OperatorParamter;

/**
 * 租户 schema 服务，按数据库类型由 ServiceLoader 加载
 */
public interface SpiTenantService {

	String getDbType();

	String getSchema(String tenantId, OperatorParamter... paramters);

	String getSchemaName(String tenantId, String providerId, OperatorParamter... paramters);

	String getSchemaDdlSqlByTenantId(String tenantId, String providerId, String sourceSql, OperatorParamter... paramters);

	String getSchemaDmlSqlByTenantId(String tenantId, String providerId, String sourceSql, OperatorParamter... paramters);

	String getSchemaDdlSqlByTenantName(String tenantName, String sourceSql, OperatorParamter... paramters);

	String getSchemaDmlSqlByTenantName(String tenantName, String sourceSql, OperatorParamter... paramters);
}
