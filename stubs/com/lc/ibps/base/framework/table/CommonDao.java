// 替身：代替 IBPS 平台的类，只含本模块调用的成员。
package com.lc.ibps.base.framework.table;

import org.springframework.stereotype.Repository;

@Repository
public class CommonDao<T> implements ICommonDao<T> {
}
