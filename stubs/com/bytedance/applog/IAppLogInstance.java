package com.bytedance.applog;

/**
 * Stand-in for an AppLog SDK instance (an outside SDK).
 */
public interface IAppLogInstance {

    String getDid();

    void addDataObserver(IDataObserver observer);

    void setOaidObserver(IOaidObserver observer);
}
