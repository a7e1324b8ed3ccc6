package com.vivo.mobilead.unified.base.callback;

/**
 * The owner an {@link com.vivo.mobilead.unified.base.AdRequestContext} answers.
 */
public interface AdRequestCallback {
}
