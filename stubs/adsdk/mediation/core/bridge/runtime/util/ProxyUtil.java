package adsdk.mediation.core.bridge.runtime.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Stand-in for the renamed third-party ad SDK's proxy maker, which is not part of this project.
 */
public class ProxyUtil {
    /** Makes a T whose calls go to the delegate's public method of the same name and parameter types. */
    public static <T> T create(Object delegate, Class<T> type) {
        InvocationHandler handler = (proxy, method, args) ->
                delegate.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(delegate, args);
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
