// 替身：代替 IBPS 平台的类，只含本模块调用的成员。
package com.lc.ibps.base.core.util;

import cn.hutool.core.util.ObjectUtil;

public class BeanUtils {

	// null、空字符串、空集合、空 Map、空数组为空
	public static boolean isEmpty(Object o) {
		return ObjectUtil.isEmpty(o);
	}

	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}
}
