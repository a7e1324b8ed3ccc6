/*
 * Contract for running one SdkCall against a loaded ISdkClient.
 */
package com.vivo.unionsdk.sdkcall.dispatch;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

public interface SdkCallHandler {
    void handle(ISdkClient sdkClient, SdkCall sdkCall);
}
