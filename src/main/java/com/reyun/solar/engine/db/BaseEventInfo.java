package com.reyun.solar.engine.db;

/**
 * Base of the rows kept in the event tables.
 */
public abstract class BaseEventInfo {
}
