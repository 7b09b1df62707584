// 替身：代替 IBPS 平台的类，只含本模块调用的成员。
package com.lc.ibps.base.core.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

public class JacksonUtil {
	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static String toJsonString(Object value) {
		try {
			return MAPPER.writeValueAsString(value);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static Map<String, Object> toMap(String json) {
		return read(json, MAPPER.getTypeFactory().constructMapType(Map.class, String.class, Object.class));
	}

	public static <T> T getDTO(String json, Class<T> clazz) {
		return read(json, MAPPER.constructType(clazz));
	}

	public static <T> List<T> getDTOList(String json, Class<T> clazz) {
		return read(json, MAPPER.getTypeFactory().constructCollectionType(List.class, clazz));
	}

	private static <T> T read(String json, JavaType type) {
		try {
			return MAPPER.readValue(json, type);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
