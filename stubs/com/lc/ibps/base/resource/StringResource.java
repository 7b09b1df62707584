// 替身：代替 IBPS 平台的类，只含本模块调用的成员。
package com.lc.ibps.base.resource;

import java.nio.charset.StandardCharsets;

import org.springframework.core.io.ByteArrayResource;

/**
 * 以字符串内容（如生成的 SQL 脚本）为资源
 */
public class StringResource extends ByteArrayResource {

	public StringResource(String content) {
		super(content.getBytes(StandardCharsets.UTF_8));
	}
}
