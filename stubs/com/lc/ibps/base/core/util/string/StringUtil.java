// 替身：代替 IBPS 平台的类，只含本模块调用的成员。
package com.lc.ibps.base.core.util.string;

import cn.hutool.core.util.StrUtil;

public class StringUtil {

	public static boolean isBlank(CharSequence str) {
		return StrUtil.isBlank(str);
	}
}
