/*
 * Handles MySQL tenant schemas: it looks up a tenant's record, picks a schema name from it, and
 * rewrites SQL text so that table names carry that schema. The by-id rewrite methods get the name
 * through getSchemaName, which needs a provider id, and then pass the SQL to the DDL or DML
 * formatter. The by-name methods skip the lookup and format with the name they are given.
 */
package com.lc.ibps.saas.base.db.tenant.spi;

import cn.hutool.core.lang.Assert;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.db.model.OperatorParamter;
import com.lc.ibps.base.db.tenant.spi.SpiTenantService;
import com.lc.ibps.base.db.tenant.utils.TenantQueryUtil;
import com.lc.ibps.saas.base.db.tenant.exception.TenantException;
import com.lc.ibps.saas.base.db.tenant.utils.SqlScriptUtil;
import com.lc.ibps.saas.persistence.entity.SaasTenantPo;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MySQLSpiTenantService implements SpiTenantService {
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	
	@Override
	public String getDbType() {
		return "mysql";
	}
	
	/**
	 * 获取租户
	 */
	private SaasTenantPo get(String tenantId){
		// The tenant record comes back from the query utility as a map and is turned into the
		// entity through a JSON round trip.
		Map<String, Object> poMap = TenantQueryUtil.get(tenantId);
		return JacksonUtil.getDTO(JacksonUtil.toJsonString(poMap), SaasTenantPo.class);
	}

	@Override
	public String getSchema(String tenantId, OperatorParamter... paramters) {
		try {

			SaasTenantPo tenantPo = get(tenantId);
			// A missing tenant gives an empty string rather than null.
			return tenantPo == null ? "" : tenantPo.getSchema();
		
		} catch(Exception e){
			throw new TenantException(e);
		}
	}

	@Override
	public String getSchemaName(String tenantId, String providerId, OperatorParamter... paramters) {
		try {
			// This check runs inside the try, so a blank provider id also surfaces as a
			// TenantException.
			Assert.notBlank(providerId, "The parameter 'providerId' is requried");
			logger.debug("providerId => {}", providerId);
			SaasTenantPo tenantPo = get(tenantId);
			// An unknown tenant yields an empty name, which the formatters treat as blank, so they
			// return the SQL unchanged.
			return tenantPo == null ? "" : tenantPo.getSchemaByProviderId(providerId);
		
		} catch(Exception e){
			throw new TenantException(e);
		}
	}

	@Override
	public String getSchemaDdlSqlByTenantId(String tenantId, String providerId, String sourceSql, OperatorParamter... paramters) {
		String tenantName = getSchemaName(tenantId, providerId, paramters);

		return SqlScriptUtil.formatSchemaForDDL(sourceSql, tenantName);
	}

	@Override
	public String getSchemaDmlSqlByTenantId(String tenantId, String providerId, String sourceSql, OperatorParamter... paramters) {
		String tenantName = getSchemaName(tenantId, providerId, paramters);

		return SqlScriptUtil.formatSchemaForDML(sourceSql, tenantName);
	}

	@Override
	public String getSchemaDdlSqlByTenantName(String tenantName, String sourceSql, OperatorParamter... paramters) {
		return SqlScriptUtil.formatSchemaForDDL(sourceSql, tenantName);
	}

	@Override
	public String getSchemaDmlSqlByTenantName(String tenantName, String sourceSql, OperatorParamter... paramters) {
		return SqlScriptUtil.formatSchemaForDML(sourceSql, tenantName);
	}
}
