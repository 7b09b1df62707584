// 替身：代替 IBPS 平台的类，只含本模块调用的成员。
package com.lc.ibps.cloud.entity;

/**
 * 远程调用的结果
 */
public class APIResult<T> {
	private final boolean success;
	private final String cause;
	private final T data;

	public APIResult(boolean success, String cause, T data) {
		this.success = success;
		this.cause = cause;
		this.data = data;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getCause() {
		return cause;
	}

	public T getData() {
		return data;
	}
}
