package com.vivo.unionsdk.open;

/** The app's init callback, handed to the SDK with its config. */
public interface InitCallback {
}
