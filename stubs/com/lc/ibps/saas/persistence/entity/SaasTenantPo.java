// 替身：代替 IBPS 平台的类，只含本模块调用的成员。
package com.lc.ibps.saas.persistence.entity;

import com.lc.ibps.base.core.util.JacksonUtil;

/**
 * SaaS 租户
 */
public class SaasTenantPo {
	private String id;
	// 各服务对应租户schema名称的JSON，即 createTenant 的结果
	private String schema;
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSchemaByProviderId(String providerId) {
		return (String) JacksonUtil.toMap(schema).get(providerId);
	}
}
