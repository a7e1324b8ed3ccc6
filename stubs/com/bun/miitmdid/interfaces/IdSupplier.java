package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA OAID SDK's id supplier (the SDK is not part of this project): the ids it found. */
public interface IdSupplier {
    String getOAID();

    String getVAID();
}
