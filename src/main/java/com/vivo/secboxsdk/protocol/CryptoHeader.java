package com.vivo.secboxsdk.protocol;

/**
 * 加密报文头部信息
 */
public interface CryptoHeader {

    String getKeyToken();

    int getKeyVersion();

    int getEncryptType();
}
