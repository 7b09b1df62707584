/*
 * Integration tests that run the configured ITenantOperator against a real database and check the
 * results through JdbcTemplate. Each test that creates a tenant drops it in a finally block, so a
 * failed assertion leaves behind no schema that would make the next run's create fail. The last
 * test writes empty script files into the test classpath to check the order in which a folder's
 * scripts are listed.
 */
package com.lc.ibps.saas.base.db.tenant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.saas.base.db.tenant.exception.TenantException;
import com.lc.ibps.saas.base.db.tenant.factory.DatabaseFactory;
import com.lc.ibps.saas.base.db.tenant.impl.MySQLTenantOperator;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class TenantOperatorTest {

	@Autowired
	private ITenantOperator tenantOperator;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	private boolean schemaExists(String schema) {
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM information_schema.SCHEMATA WHERE SCHEMA_NAME = ?",
				Integer.class, schema) > 0;
	}

	@Test
	void createsTenantSchemaWithItsDataThenDropsIt() {
		String json = tenantOperator.createTenant("ut_create");
		// The expected name is "ibps_saas_dev_", then the tenant name, then "_platform"; the
		// returned JSON maps the platform provider id to it.
		String schema = "ibps_saas_dev_ut_create_platform";
		try {
			assertEquals(schema, JacksonUtil.toMap(json).get("ibps-platform-provider"));
			// The new schema must already hold the seed row named IBPS, which shows that the data
			// scripts ran.
			assertEquals("IBPS", jdbcTemplate.queryForObject("SELECT name FROM " + schema + ".ibps_tenant_info", String.class));
		} finally {
			tenantOperator.dropTenant(json);
		}
		assertFalse(schemaExists(schema));
	}

	@Test
	void failedCreateDropsTheSchemaAgain() {
		String json = tenantOperator.createTenant("ut_twice");
		try {
			// Both calls use one schema name, so the failed second create must remove the schema
			// the first call made; the finally block then drops a tenant whose schema is already
			// gone.
			assertThrows(TenantException.class, () -> tenantOperator.createTenant("ut_twice"));
			assertFalse(schemaExists("ibps_saas_dev_ut_twice_platform"));
		} finally {
			tenantOperator.dropTenant(json);
		}
	}

	@Test
	void operatorFollowsDbType() {
		assertInstanceOf(MySQLTenantOperator.class, tenantOperator);
		// An unsupported type must throw with the factory's fixed message.
		Exception e = assertThrows(Exception.class, () -> DatabaseFactory.getTenantOperator("sybase"));
		assertEquals(DatabaseFactory.EXCEPTION_MSG, e.getMessage());
	}

	@Test
	void runsTheScriptsOfAFolderInNameOrder() throws Exception {
		// The files are created in shuffled order, so a passing result comes from sorting, not
		// from creation order.
		File dir = new File(new File(getClass().getResource("/").toURI()), "sql/order/x/ddl");
		dir.mkdirs();
		for (String name : new String[] { "3", "5", "1", "4", "2" }) {
			new File(dir, name + ".sql").createNewFile();
		}
		// The anonymous subclass reaches listTenantDatabaseSqlFiles and TENANT_SQL_DDL_ROOT
		// through inheritance; "order" and "x" must resolve to the sql/order/x/ddl folder.
		File[] files = new MySQLTenantOperator() {
			File[] list() {
				return listTenantDatabaseSqlFiles(TENANT_SQL_DDL_ROOT, "order", "x");
			}
		}.list();
		assertEquals("[1.sql, 2.sql, 3.sql, 4.sql, 5.sql]", Arrays.toString(Arrays.stream(files).map(File::getName).toArray()));
	}
}
