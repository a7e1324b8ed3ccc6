package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA OAID SDK's listener (the SDK is not part of this project): told whether ids are supported. */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
