package com.lc.ibps.saas.base.db.tenant.exception;

/**
 * <pre>
 * 描述：saas多租户运行时异常，用于包装运行时异常
 * </pre>
 *
 */
public class TenantInterceptorException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public TenantInterceptorException() {
    }

    public TenantInterceptorException(String message) {
        super(message);
    }

    public TenantInterceptorException(Throwable throwable) {
        super(throwable);
    }

    public TenantInterceptorException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
