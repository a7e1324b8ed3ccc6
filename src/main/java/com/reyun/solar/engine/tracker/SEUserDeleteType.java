package com.reyun.solar.engine.tracker;

/**
 * Whether userDelete removes the user found by account id or by visitor id.
 */
public enum SEUserDeleteType {
    DELETE_BY_ACCOUNTID, DELETE_BY_VISITORID
}
