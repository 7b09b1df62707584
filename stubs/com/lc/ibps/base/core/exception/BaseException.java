// 替身：代替 IBPS 平台的类，只含本模块调用的成员。
package com.lc.ibps.base.core.exception;

public class BaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BaseException(String message) {
		super(message);
	}
}
