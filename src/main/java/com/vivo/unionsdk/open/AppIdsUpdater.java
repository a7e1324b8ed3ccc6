package com.vivo.unionsdk.open;

/** Receives the device ids. */
public interface AppIdsUpdater {
    void OnIdsAvalid(IdInfo idInfo);
}
