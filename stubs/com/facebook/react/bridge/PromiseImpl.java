// Stand-in for React Native's PromiseImpl: records how the native side settled the JS call
// (test hook: isSettled, isResolved, getValue, getCode, getMessage, getError).
package com.facebook.react.bridge;

/**
 * Keeps the outcome in its own fields instead of calling JS callbacks, as React Native's
 * PromiseImpl does; a second resolve or reject is ignored.
 */
public class PromiseImpl implements Promise {
    private boolean settled, resolved;
    private Object value;
    private String code, message;
    private Throwable error;

    @Override
    public void resolve(Object value) {
        if (settled) return;
        settled = resolved = true;
        this.value = value;
    }

    @Override
    public void reject(String code, String message) {
        reject(code, message, null);
    }

    @Override
    public void reject(String code, Throwable throwable) {
        reject(code, throwable.getMessage(), throwable);
    }

    @Override
    public void reject(Throwable throwable) {
        reject("EUNSPECIFIED", throwable.getMessage(), throwable);
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
        if (settled) return;
        settled = true;
        this.code = code;
        this.message = message;
        this.error = throwable;
    }

    public boolean isSettled() {
        return settled;
    }

    public boolean isResolved() {
        return resolved;
    }

    public Object getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getError() {
        return error;
    }
}
