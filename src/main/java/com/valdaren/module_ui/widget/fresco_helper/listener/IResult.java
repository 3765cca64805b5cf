package com.valdaren.module_ui.widget.fresco_helper.listener;

/**
 * Result of an image load; null when the load failed.
 */
public interface IResult<T> {

    void onResult(T result);
}
