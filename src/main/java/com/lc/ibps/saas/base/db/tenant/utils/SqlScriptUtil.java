package com.lc.ibps.saas.base.db.tenant.utils;

import com.lc.ibps.base.core.util.string.StringUtil;

public class SqlScriptUtil {
	// FROM 表名（EXTRACT、TRIM、SUBSTRING 函数内的 FROM 除外）
	private static final String FROM_REGEX = "(?i)(?<!(?:EXTRACT|TRIM|SUBSTR|SUBSTRING)\\s{0,9}\\([^()]{0,99})\\bFROM\\s+([\\w|\\W])";

	/**
	 * 封装DML语句，在表名前加上schema：
	 * 查询语句：FROM xxx；插入语句：INSERT INTO xxx；更新语句：UPDATE xxx；
	 * 连接语句：LEFT/INNER/RIGHT JOIN xxx；索引语句：CREATE [UNIQUE] INDEX xxx on xxx
	 */
	public static String formatSchemaForDML(String beforeSql, String schemaName) {
		// Without a schema, the SQL is returned as is instead of getting a bare '.' prefix.
		if (StringUtil.isBlank(schemaName)) {
			return beforeSql;
		}
		// $N 分匹配组，第一个捕获组$1、第二个捕获组$2
		String afterReplaceText = "%s " + schemaName + ".$1";
		// Here $1 is the index name and $2 the first character after ON, so 'create index ix on
		// t(a)' becomes 'CREATE INDEX ix ON s.t(a)'.
		String replaceIndexFormatText = "CREATE %sINDEX $1 ON %s.$2";

		// Each rule puts 'schema.' before the single character after its keyword. With schema s,
		// 'from t' becomes 'FROM s.t' and 'from (' becomes 'FROM s.(' until the last step restores
		// '('.
		String afterSql = beforeSql
				// 替换FROM语句
				.replaceAll(FROM_REGEX, String.format(afterReplaceText, "FROM"))
				// 替换插入语句
				.replaceAll("(?i)INSERT\\sINTO\\s+([\\w|\\W])", String.format(afterReplaceText, "INSERT INTO"))
				// 替换更新（ON DUPLICATE KEY UPDATE 除外）
				.replaceAll("(?i)(?<!KEY\\s{1,9})\\bUPDATE\\s+([\\w|\\W])", String.format(afterReplaceText, "UPDATE"))
				// 替换左连接
				.replaceAll("(?i)LEFT\\s+JOIN\\s+([\\w|\\W])", String.format(afterReplaceText, "LEFT JOIN"))
				// 内连接
				.replaceAll("(?i)INNER\\s+JOIN\\s+([\\w|\\W])", String.format(afterReplaceText, "INNER JOIN"))
				// 右连接
				.replaceAll("(?i)RIGHT\\s+JOIN\\s+([\\w|\\W])", String.format(afterReplaceText, "RIGHT JOIN"))
				// 索引
				.replaceAll("(?i)CREATE\\sINDEX\\s(.+)\\son\\s([\\w|\\W])",
						String.format(replaceIndexFormatText, "", schemaName))
				.replaceAll("(?i)CREATE\\sUNIQUE\\sINDEX\\s(.+)\\son\\s([\\w|\\W])",
						String.format(replaceIndexFormatText, "UNIQUE ", schemaName))
				// 子查询前误加的schema去掉
				.replaceAll(String.format("%s.\\(", schemaName), "(");

		return afterSql;
	}

	/**
	 * 封装DDL语句， 支持：如下各种语句
	 * 
	 * <pre>
	 *   {{schemaName}}     -- 占位符替换为schema
	 *   FROM xxx     		-- 查询语句; 
	 *   INSERT INTO xxx   	-- 插入
	 *   CREATE TABLE xxx  	-- 创建表
	 *   ALTER TABLE xx  	-- 修改表
	 *   CREATE INDEX xxx on xxx(\)  -- 新建索引
	 *   DROP TABLE IF EXISTS xxx     -- 删除该语句
	 * </pre>
	 */
	public static String formatSchemaForDDL(String beforeSql, String schemaName) {
		if (StringUtil.isBlank(schemaName)) {
			return beforeSql;
		}
		// $N 分匹配组，第一个捕获组$1、第二个捕获组$2
		String afterReplaceText = "%s " + schemaName + ".$1";
		String replaceIndexFormatText = "CREATE %sINDEX $1 ON %s.$2";

		// Exactly one whitespace character must follow INSERT INTO, CREATE TABLE and ALTER TABLE
		// here. DROP TABLE IF EXISTS is deleted only up to its line end, since '.' stops at line
		// breaks.
		String afterSql = beforeSql.replaceAll("\\{\\{schemaName\\}\\}", schemaName)
				// 替换FROM语句
				.replaceAll(FROM_REGEX, String.format(afterReplaceText, "FROM"))
				// 替换插入语句
				.replaceAll("(?i)INSERT\\sINTO\\s([\\w|\\W])", String.format(afterReplaceText, "INSERT INTO"))
				// 创建表
				.replaceAll("(?i)CREATE\\sTABLE\\s([\\w|\\W])", String.format(afterReplaceText, "CREATE TABLE"))
				// 修改表
				.replaceAll("(?i)ALTER\\sTABLE\\s([\\w|\\W])", String.format(afterReplaceText, "ALTER TABLE"))
				// 索引
				.replaceAll("(?i)CREATE\\sINDEX\\s(.+)\\son\\s([\\w|\\W])",
						String.format(replaceIndexFormatText, "", schemaName))
				.replaceAll("(?i)CREATE\\sUNIQUE\\sINDEX\\s(.+)\\son\\s([\\w|\\W])",
						String.format(replaceIndexFormatText, "UNIQUE ", schemaName))
				.replaceAll("(?i)DROP\\sTABLE\\sIF\\sEXISTS.+", "");

		return afterSql;
	}
}
