package com.lc.ibps.saas.base.db.tenant;

import com.lc.ibps.base.db.model.OperatorParamter;
import com.lc.ibps.base.framework.table.IDbType;

/**
 * 多租户操作接口
 */
public interface ITenantOperator extends IDbType {

    /**
     * 创建多租户
     *
     * @param tenant 租户
     * @param operatorParamters OperatorParamters
     * @return 各服务对应租户schema名称的JSON
     */
    String createTenant(String tenant, OperatorParamter... operatorParamters);

    /**
     * 删除多租户
     *
     * @param tenant 租户
     * @param operatorParamters OperatorParamters
     */
    void dropTenant(String tenant, OperatorParamter... operatorParamters);
}
