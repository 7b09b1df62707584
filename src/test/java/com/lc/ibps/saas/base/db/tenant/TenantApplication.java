/*
 * Starts the Spring context over the com.lc.ibps packages, takes the ITenantOperator bean and runs
 * one command, named by the first argument, on the second argument.
 */
package com.lc.ibps.saas.base.db.tenant;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 包含本模块的服务：create &lt;租户&gt; 创建租户并打印其 schema JSON，drop &lt;JSON&gt; 删除租户
 */
@SpringBootApplication(scanBasePackages = "com.lc.ibps")
public class TenantApplication {

	public static void main(String[] args) {
		// The try-with-resources closes the context once the command returns or throws.
		try (ConfigurableApplicationContext context = SpringApplication.run(TenantApplication.class)) {
			ITenantOperator tenantOperator = context.getBean(ITenantOperator.class);
			// With no arguments, args[0] fails only after the context has started; any command
			// other than create or drop does nothing.
			if ("create".equals(args[0])) {
				System.out.println(tenantOperator.createTenant(args[1]));
			} else if ("drop".equals(args[0])) {
				tenantOperator.dropTenant(args[1]);
			}
		}
	}
}
