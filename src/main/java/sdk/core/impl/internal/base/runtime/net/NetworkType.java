package sdk.core.impl.internal.base.runtime.net;

public enum NetworkType {
    UNKNOWN, WIFI, NET_2G, NET_3G, NET_4G
}
