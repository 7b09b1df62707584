/*
 * Implements the base hooks for MySQL by rendering SQL template files with a schema name. The
 * files sql/<dbType>/schema.create.sql and schema.drop.sql create and drop one schema, and every
 * DDL or DML file is rendered the same way before the base class runs it.
 */
package com.lc.ibps.saas.base.db.tenant.impl;

import cn.hutool.core.util.URLUtil;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.model.OperatorParamter;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.resource.StringResource;
import com.lc.ibps.saas.base.db.tenant.exception.TenantException;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import jodd.io.FileUtil;

import org.apache.commons.io.FileUtils;
import org.springframework.core.io.Resource;

/**
 * MySQL 租户操作：为每个租户在每个服务对应的数据库创建schema
 */
public class MySQLTenantOperator extends BaseTenantOperator {

    /**
     * Passes no OperatorParamters, so only the schema name feeds the create template.
     */
    @Override
    protected void createTenantInternal1(String tenantName) {
    	//sql/mysql/schema.create.sql
        String tenantSqlSchema = String.format(TENANT_SQL_SCHEMA_CREATE, getDbType());
        URL url = URLUtil.getURL(tenantSqlSchema);
        File databaseFile = FileUtil.file(URLUtil.getDecodedPath(url));
        executeSqlScript(databaseFile, tenantName);
    }

    /**
     * Like creation, the drop template is rendered from the schema name alone and run through the
     * shared executeSqlScript.
     */
    @Override
    protected void dropTenantInternal1(String tenantName) {
    	//sql/mysql/schema.drop.sql
        String tenantSqlSchema = String.format(TENANT_SQL_SCHEMA_DROP, getDbType());
        URL url = URLUtil.getURL(tenantSqlSchema);
        File databaseFile = FileUtil.file(URLUtil.getDecodedPath(url));
        executeSqlScript(databaseFile, tenantName);
    }

    /**
     * 读取脚本模板，按租户名称生成实际执行的脚本；结果为空时返回 null
     */
    @Override
    protected Resource createSqlResource(File databaseFile, String tenantName, OperatorParamter... operatorParamters) {
        // Reads the file as UTF-8 and lets TenantUtil substitute the schema name and parameters. A
        // blank result returns null so the file is skipped, and a read failure becomes
        // TenantException.
        try {
        	// databaseFile 的内容为模板
            String templateScript = FileUtils.readFileToString(databaseFile, "UTF-8");
            // 按租户名称替换模板内容
            String afterScript = TenantUtil.TenantSchemaDdlUtil.getSchemaDdlSqlByTenantName(tenantName, templateScript, operatorParamters);
            if (StringUtil.isBlank(afterScript)) {
                return null;
            }
            return new StringResource(afterScript);
        } catch (IOException e) {
            throw new TenantException("生成建库脚本失败", e);
        }
    }

}
