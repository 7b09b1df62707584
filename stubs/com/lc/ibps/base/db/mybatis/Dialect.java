// 替身：代替 IBPS 平台的类，只含本模块调用的成员。
package com.lc.ibps.base.db.mybatis;

public class Dialect {
}
