package com.reyun.solar.engine.db;

/**
 * Base of the rows kept in the remote-config table.
 */
public abstract class BaseRemoteConfigInfo {
}
