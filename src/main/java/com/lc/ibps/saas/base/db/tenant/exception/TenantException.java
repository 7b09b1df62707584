/*
 * Unchecked exception used in tenant provisioning for unsupported operations, missing provider
 * files and failed SQL scripts, with an optional cause.
 */
package com.lc.ibps.saas.base.db.tenant.exception;

/**
 * <pre>
 * 描述：saas多租户运行时异常，用于包装运行时异常
 * </pre>
 *
 */
public class TenantException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public TenantException() {
    }

    public TenantException(String message) {
        super(message);
    }

    public TenantException(Throwable throwable) {
        super(throwable);
    }

    public TenantException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
