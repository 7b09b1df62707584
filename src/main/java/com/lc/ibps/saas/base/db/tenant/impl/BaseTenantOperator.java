/*
 * Drives tenant provisioning for one database type. It finds service databases from per-database
 * SQL folders, names one schema per database, creates those schemas, then runs each database's DDL
 * and DML scripts against them. Creation returns a JSON map from provider id to schema name, and
 * dropTenant takes that same JSON back to remove the schemas. Subclasses supply the per-schema
 * create and drop steps and the script rendering; the base versions of these three hooks throw
 * TenantException. Scripts run on connections from the inherited jdbcTemplate's DataSource, so it
 * must be set before any call.
 */
package com.lc.ibps.saas.base.db.tenant.impl;

import cn.hutool.core.exceptions.ExceptionUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.URLUtil;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.db.model.OperatorParamter;
import com.lc.ibps.base.db.table.base.BaseDbType;
import com.lc.ibps.saas.base.db.tenant.ITenantOperator;
import com.lc.ibps.saas.base.db.tenant.exception.TenantException;

import java.io.File;
import java.io.FileFilter;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

import org.springframework.core.io.Resource;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.datasource.init.ScriptException;
import org.springframework.jdbc.datasource.init.ScriptUtils;

public  abstract class BaseTenantOperator extends BaseDbType implements ITenantOperator {
    protected static final String TENANT_SQL_ROOT = "sql/%s";

    // "sql/%s/%s/ddl"
    protected static final String TENANT_SQL_DDL_ROOT = TENANT_SQL_ROOT + "/%s" + "/ddl";

    // "sql/%s/%s/dml"
    protected static final String TENANT_SQL_DML_ROOT = TENANT_SQL_ROOT + "/%s" + "/dml";

    /**
     * Formatted with the database type only, for example sql/mysql/schema.create.sql. Subclasses
     * render it with a schema name to create or drop that schema.
     */
    protected static final String TENANT_SQL_SCHEMA_CREATE = TENANT_SQL_ROOT + "/schema.create.sql";

    protected static final String TENANT_SQL_SCHEMA_DROP = TENANT_SQL_ROOT + "/schema.drop.sql";

    // 前缀_租户_数据库
    protected static final String TENANT_NAME = "%s_%s_%s";

    /**
     * Each database folder must hold a file with exactly this name, and each of its lines is a
     * provider id served by that database.
     */
    protected static final String PROVIDER_FILE_NAME = "provider";

    @Override
    public String createTenant(String tenant, OperatorParamter... operatorParamters) {
        logger.info("Database type {} create tenant starting!", getDbType());
        String result = createTenantInternal(tenant, operatorParamters);
        logger.info("Database type {} create tenant finished!", getDbType());
        return result;
    }

    /**
     * Returns null without touching the database when no SQL folders exist for this type. The
     * prefix joins db.tenant.prefix (default ibps_saas) with the active profile, so prefix
     * ibps_saas, profile dev, tenant t1 and folder platform give the schema
     * ibps_saas_dev_t1_platform.
     */
    protected String createTenantInternal(String tenant, OperatorParamter... operatorParamters) {
        Map<String, String> tenantDatabases = listTenantDatabases();
        if (BeanUtils.isEmpty(tenantDatabases)) {
            logger.warn("Database type {} hasn't tenant sql!", getDbType());
            return null;
        }
        // 获取多租户schema 前缀
        String tenantPrefix = AppUtil.getProperty("db.tenant.prefix", "ibps_saas");
        // 获取当前使用的环境
        String active = AppUtil.getProfilesActive();
        // 组拼成 分布式系统的 schema 前缀
        tenantPrefix = new StringJoiner("_").add(tenantPrefix).add(active).toString();
        // 生成各服务对应的租户schema名称（JSON）
        String result = createTenantSchema(tenantPrefix, tenant, tenantDatabases);
        // The JSON is built before any schema exists, so a failure partway can pass every planned
        // schema to dropTenant. When db.tenant.schema.auto-delete is unset or true, a cleanup drop
        // is attempted, its errors are ignored, and the original exception is rethrown.
        try {
            logger.info("Database type {} create tenant space starting!", getDbType());
            // 为每个服务数据库创建租户空间
            createTenantInternal0(tenantPrefix, tenant, tenantDatabases);
            logger.info("Database type {} create tenant space finished!", getDbType());

            logger.info("Database type {} execute tenant sql starting!", getDbType());
            // 在各租户库上执行 ddl（表结构）与 dml（基础数据）脚本
            executeSqlScript(getDbType(), tenantPrefix, tenant, tenantDatabases, operatorParamters);
            logger.info("Database type {} execute tenant sql finished!", getDbType());
            return result;
        } catch (Exception e) {
            try {
                boolean autoDelete = AppUtil.getProperty("db.tenant.schema.auto-delete", Boolean.class, true);
                if (autoDelete) {
                    dropTenant(result, operatorParamters);
                }
            } catch (Exception e1) {
                // ignore exception
            }
            // Precise rethrow: only unchecked exceptions can arise in the try block, so the method
            // needs no throws clause.
            throw e;
        }
    }

    /**
     * Several providers can map to the same folder, for example a and b both in platform. The
     * containsValue check creates that schema only once, while the map still records every
     * provider.
     */
    protected void createTenantInternal0(String tenantPrefix, String tenant, Map<String, String> tenantDatabases) {
        // 保存创建的Tenant
        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, String> tenantDatabaseEntry : tenantDatabases.entrySet()) {
            String tenantDatabase = tenantDatabaseEntry.getValue();
            String providerId = tenantDatabaseEntry.getKey();
            String tenantName = String.format(TENANT_NAME, tenantPrefix, tenant, tenantDatabase);
            if (!result.containsValue(tenantName)) {
                createTenantInternal1(tenantName);
            }
            // 添加已创建的tenant
            result.put(providerId, tenantName);
        }
    }

    /**
     * A naming step only, with no database calls. For the example above it yields
     * {"a":"ibps_saas_dev_t1_platform","b":"ibps_saas_dev_t1_platform"}.
     */
    protected String createTenantSchema(String tenantPrefix, String tenant, Map<String, String> tenantDatabases) {
        // 保存创建的Tenant
        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, String> tenantDatabaseEntry : tenantDatabases.entrySet()) {
            String tenantDatabase = tenantDatabaseEntry.getValue();
            String providerId = tenantDatabaseEntry.getKey();
            String tenantName = String.format(TENANT_NAME, tenantPrefix, tenant, tenantDatabase);
            result.put(providerId, tenantName);
        }
        return JacksonUtil.toJsonString(result);
    }

    protected void createTenantInternal1(String tenantName) {
        // 由子类实现
        throw new TenantException("No supported!");
    }

    /**
     * Removes duplicate database folders so each schema gets its scripts once. Within a folder,
     * every ddl file runs before any dml file, so tables exist before rows are inserted. Folder
     * order follows the HashSet and is unspecified, and the first failing script stops the rest.
     */
    protected void executeSqlScript(String dbType, String tenantPrefix, String tenant, Map<String, String> tenantDatabases, OperatorParamter... operatorParamters) {
        // 执行SQL脚本
        File[] databaseFiles = null;
        Collection<String> values = tenantDatabases.values();
        Set<String> valueSet = new HashSet<>(values);
        for (String tenantDatabase : valueSet) {
            String tenantName = String.format(TENANT_NAME, tenantPrefix, tenant, tenantDatabase);
            // ddl
            logger.info("Database type {} execute tenant ddl sql starting!", getDbType());
            databaseFiles = listTenantDatabaseSqlFiles(TENANT_SQL_DDL_ROOT, dbType, tenantDatabase);
            for (File databaseFile : databaseFiles) {
                executeSqlScript(databaseFile, tenantName, operatorParamters);
            }
            logger.info("Database type {} execute tenant ddl sql finished!", getDbType());

            // dml
            logger.info("Database type {} execute tenant dml sql starting!", getDbType());
            databaseFiles = listTenantDatabaseSqlFiles(TENANT_SQL_DML_ROOT, dbType, tenantDatabase);
            for (File databaseFile : databaseFiles) {
                executeSqlScript(databaseFile, tenantName, operatorParamters);
            }
            logger.info("Database type {} execute tenant dml sql finished!", getDbType());
        }
    }

    @Override
    public void dropTenant(String tenant, OperatorParamter... operatorParamters) {
        logger.info("Database type {} drop tenant starting!", getDbType());
        dropTenantInternal(tenant, operatorParamters);
        logger.info("Database type {} drop tenant finished!", getDbType());
    }

    /**
     * The tenant argument is the JSON returned by createTenant, not the bare tenant id. If it
     * parses to an empty map, the method only logs a warning.
     */
    protected void dropTenantInternal(String tenant, OperatorParamter... operatorParamters) {
        Map<String, Object> tenantDatabases = JacksonUtil.toMap(tenant);
        if (BeanUtils.isEmpty(tenantDatabases)) {
            logger.warn("Database type {} hasn't tenant sql!", getDbType());
            return;
        }
        dropTenantInternal0(tenantDatabases);
    }

    /**
     * Drops each distinct, non-empty schema name once and keeps going after failures. Every
     * failure's stack trace goes into one BaseException thrown after the loop, so one bad schema
     * does not leave the others in place.
     */
    protected void dropTenantInternal0(Map<String, Object> tenantDatabases) {
        Collection<Object> values = tenantDatabases.values();
        Set<Object> valueSet = new HashSet<>(values);
        StringBuilder errorBuilder = new StringBuilder();
        for (Object tenantDatabase : valueSet) {
            if (BeanUtils.isEmpty(tenantDatabase)) {
                continue;
            }
            try {
                dropTenantInternal1(tenantDatabase.toString());
            } catch (Exception e) {
                errorBuilder.append(ExceptionUtil.stacktraceToString(e)).append("\n");
            }
        }
        if (errorBuilder.length() > 0) {
            throw new BaseException(errorBuilder.toString());
        }
    }

    protected void dropTenantInternal1(String tenantName) {
        // 由子类实现
        throw new TenantException("No supported!");
    }

    /**
     * Scans sql/<dbType> for subfolders, reads each one's provider file as UTF-8 lines, and maps
     * every line to the folder name; for example, folder platform with lines a and b gives
     * {a=platform, b=platform}. Returns an empty map when the path does not resolve or is not an
     * existing directory, and a folder without a provider file throws TenantException. If two
     * folders list the same provider id, the folder read later wins.
     */
    protected Map<String, String> listTenantDatabases() {
        Map<String, String> result = new HashMap<String, String>();

        String tenantSqlRootDirPath = String.format(TENANT_SQL_ROOT, getDbType());
        URL url = URLUtil.getURL(tenantSqlRootDirPath);
        if (null == url) {
            return result;
        }
        logger.debug("Dir of tenant sql dir {}.", url.getFile());

        // Decoding turns URL escapes such as %20 back into path characters, so the File points at
        // the real directory.
        File tenantSqlRootDirFile = new File(URLUtil.getDecodedPath(url));
        if (FileUtil.exist(tenantSqlRootDirFile) && FileUtil.isDirectory(tenantSqlRootDirFile)) {
        	//sql 根目录下面的文件夹
            File[] tenantSqlDirFiles = tenantSqlRootDirFile.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return FileUtil.isDirectory(file);
                }
            });
            if (BeanUtils.isNotEmpty(tenantSqlDirFiles)) {
                for (File tenantSqlDirFile : tenantSqlDirFiles) {
                	//其中每个文件夹下面的名称叫 provider 的文件
                    File[] providerFiles = tenantSqlDirFile.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            return FileUtil.isFile(file) && PROVIDER_FILE_NAME.equals(file.getName());
                        }
                    });
                    // 没有找到则抛出异常
                    if (BeanUtils.isEmpty(providerFiles)) {
                        throw new TenantException(String.format("Don't have file '%s'", PROVIDER_FILE_NAME));
                    }
                    List<String> providers = FileUtil.readUtf8Lines(providerFiles[0]);
                    // 按行遍历，每一行的内容
                    for (String providerId : providers) {
						// 服务名字对应着其数据库目录名字
                        result.put(providerId, tenantSqlDirFile.getName());
                    }
                }
            }
        }

        return result;
    }

    /**
     * The pathFormat receives dbType and then database, for example sql/mysql/platform/ddl. Only
     * plain files are returned, and a missing or non-directory path yields an empty array, so the
     * caller's loop does nothing.
     */
    protected File[] listTenantDatabaseSqlFiles(String pathFormat, String dbType, String database) {
        String databaseSqlFilePath = String.format(pathFormat, dbType, database);
        URL url = URLUtil.getURL(databaseSqlFilePath);
        if (null == url) {
            return new File[0];
        }
        logger.debug("Dir of tenant database sql dir {}.", url.getFile());

        File databaseSqlDirFile = new File(URLUtil.getDecodedPath(url));
        if (FileUtil.exist(databaseSqlDirFile) && FileUtil.isDirectory(databaseSqlDirFile)) {
            File[] databaseSqlFiles = databaseSqlDirFile.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return FileUtil.isFile(file);
                }
            });
            // 按文件名顺序执行
            Arrays.sort(databaseSqlFiles);
            // Files are ordered by comparing their whole pathnames as strings, so 10.sql sorts
            // before 2.sql unless names are zero-padded.
            return databaseSqlFiles;
        }

        return new File[0];
    }

    /**
     * Renders the file through createSqlResource and runs it on a connection taken from the
     * DataSource. A null resource, such as a blank rendered script, skips execution, and
     * ScriptException or SQLException becomes TenantException. The finally block releases the
     * connection even on failure, and releasing a null connection does nothing.
     */
    protected void executeSqlScript(File databaseFile, String tenantName, OperatorParamter... operatorParamters) {
        Connection connection = null;
        try {
            Resource resource = createSqlResource(databaseFile, tenantName, operatorParamters);
            if (resource != null) {
                connection = this.jdbcTemplate.getDataSource().getConnection();
                ScriptUtils.executeSqlScript(connection, resource);
            }
        } catch (ScriptException | SQLException e) {
            throw new TenantException("执行SaaS SQL脚本发生错误", e);
        } finally {
            DataSourceUtils.releaseConnection(connection, this.jdbcTemplate.getDataSource());
        }
    }

    /**
     * Hook that turns a template file into runnable SQL for one schema. Returning null tells
     * executeSqlScript to skip the file.
     */
    protected Resource createSqlResource(File databaseFile, String tenantName, OperatorParamter... operatorParamters) {
        throw new TenantException("No supported!");
    }
}
