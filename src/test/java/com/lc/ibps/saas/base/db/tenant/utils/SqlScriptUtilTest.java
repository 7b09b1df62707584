/*
 * Unit tests for SqlScriptUtil's schema prefixing, run without a Spring context.
 */
package com.lc.ibps.saas.base.db.tenant.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SqlScriptUtilTest {

	@Test
	void dmlPutsSchemaBeforeEachTable() {
		// Besides the targets of FROM, JOIN, INSERT INTO, UPDATE and CREATE INDEX ON, the input
		// holds FROM inside EXTRACT and TRIM and a column named valid_from. These must stay
		// unprefixed, while t5 in the nested subquery still gets the schema.
		String sql = "SELECT a.id FROM t1 a LEFT JOIN t2 b ON a.id = b.id INNER JOIN t3 c ON a.id = c.id"
				+ " RIGHT JOIN t4 d ON a.id = d.id WHERE a.id IN (SELECT id FROM (SELECT id FROM t5) e);\n"
				+ "SELECT EXTRACT(YEAR FROM d), TRIM(BOTH 'x' FROM n), valid_from FROM t6;\n"
				+ "INSERT INTO t1 (id) VALUES (1) ON DUPLICATE KEY UPDATE id = 3;\nUPDATE t1 SET id = 2;\n"
				+ "CREATE INDEX idx_a ON t1(id);\nCREATE UNIQUE INDEX uk_a ON t1(id);";
		assertEquals("SELECT a.id FROM s.t1 a LEFT JOIN s.t2 b ON a.id = b.id INNER JOIN s.t3 c ON a.id = c.id"
				+ " RIGHT JOIN s.t4 d ON a.id = d.id WHERE a.id IN (SELECT id FROM (SELECT id FROM s.t5) e);\n"
				+ "SELECT EXTRACT(YEAR FROM d), TRIM(BOTH 'x' FROM n), valid_from FROM s.t6;\n"
				+ "INSERT INTO s.t1 (id) VALUES (1) ON DUPLICATE KEY UPDATE id = 3;\nUPDATE s.t1 SET id = 2;\n"
				+ "CREATE INDEX idx_a ON s.t1(id);\nCREATE UNIQUE INDEX uk_a ON s.t1(id);",
				SqlScriptUtil.formatSchemaForDML(sql, "s"));
		// A blank schema leaves the SQL unchanged.
		assertEquals(sql, SqlScriptUtil.formatSchemaForDML(sql, " "));
	}

	@Test
	void ddlPutsSchemaBeforeEachTableAndDropsDropTable() {
		// The {{schemaName}} placeholder in USE becomes the schema. The DROP TABLE statement is
		// removed but its line break stays, which gives the empty line in the expected text.
		String sql = "USE {{schemaName}};\nDROP TABLE IF EXISTS t1;\nCREATE TABLE t1 (id INT, valid_from DATE);\n"
				+ "ALTER TABLE t1 ADD name VARCHAR(10);\nINSERT INTO t1 (id) SELECT id FROM t2;\n"
				+ "CREATE INDEX idx_a ON t1(id);\nCREATE UNIQUE INDEX uk_a ON t1(id);";
		assertEquals("USE s;\n\nCREATE TABLE s.t1 (id INT, valid_from DATE);\n"
				+ "ALTER TABLE s.t1 ADD name VARCHAR(10);\nINSERT INTO s.t1 (id) SELECT id FROM s.t2;\n"
				+ "CREATE INDEX idx_a ON s.t1(id);\nCREATE UNIQUE INDEX uk_a ON s.t1(id);",
				SqlScriptUtil.formatSchemaForDDL(sql, "s"));
		// With a null schema, even the placeholder and the DROP TABLE statement are kept.
		assertEquals(sql, SqlScriptUtil.formatSchemaForDDL(sql, null));
	}
}
