/*
 * Callback that takes one result of type T through onResponse.
 */
package com.vivo.mobilead.network;

/**
 * 负责返回原生数据
 */

public interface ResponseListener<T> {
    void onResponse(T response);
}
