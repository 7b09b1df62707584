// 替身：代替 IBPS 平台的类，只含本模块调用的成员。
package com.lc.ibps.base.core.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 保存 Spring 上下文，供静态方法读取配置与 bean
 */
@Component
public class AppUtil implements ApplicationContextAware {
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static <T> T getBean(Class<T> clazz) {
		return context.getBean(clazz);
	}

	public static String getProperty(String key, String defaultValue) {
		return context.getEnvironment().getProperty(key, defaultValue);
	}

	public static <T> T getProperty(String key, Class<T> targetType, T defaultValue) {
		return context.getEnvironment().getProperty(key, targetType, defaultValue);
	}

	// 当前激活的环境，没有则为默认环境
	public static String getProfilesActive() {
		Environment env = context.getEnvironment();
		String[] profiles = env.getActiveProfiles();
		return profiles.length > 0 ? profiles[0] : env.getDefaultProfiles()[0];
	}
}
