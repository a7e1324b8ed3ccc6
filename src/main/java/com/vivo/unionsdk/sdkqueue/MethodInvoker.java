/*
 * Holds a reflective method and its arguments and later calls that method on whatever client is
 * passed in. invoke logs success; on any Throwable it logs the method name and hands the error to
 * the crash handler, except when the method name equals one fixed name.
 */
package com.vivo.unionsdk.sdkqueue;

import com.vivo.unionsdk.clientloader.ActivityInfoProvider;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class MethodInvoker {
    private Method method;
    private Object[] args;

    public MethodInvoker(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }
    
    public void invoke(Object client) {
        try {
            // An exception thrown inside the target method arrives wrapped in
            // InvocationTargetException, and that wrapper is what reaches onCrash.
            method.invoke(client, args);
            LOG.d(StringDecoderAlt.decode(new byte[]{}, 219), StringDecoderAlt.decode(new byte[]{}, 91)+method.getName());
        } catch (Throwable e) {
            String msg = StringDecoderAlt.decode(new byte[]{}, 106)+method.getName();
            LOG.d(ByteStringDecryptor.decrypt(new byte[]{}, 191), msg);
            if (!StringDecoderAlt.decode(new byte[]{}, 103).equals(method.getName())) {
                ActivityInfoProvider.getInstance().getCrashHandler().onCrash(e);
            }
        }
    }
}
