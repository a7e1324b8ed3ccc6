package com.vivo.unionsdk.report.wifi;

import android.content.Context;

import com.vivo.unionsdk.report.wifi.model.ReportConfig;
import com.vivo.unionsdk.report.wifi.request.ReportRequester;
import com.vivo.unionsdk.report.wifi.request.ApkInstaller;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * Provides report capability related when connects to WiFi.
 */
public class WifiReporter {

    /**
     * Report now with specified configuration unconditionally.
     *
     * @param context application context
     * @param config the report configuration
     */
    public static void report(Context context, ReportConfig config) {
        reportNow(context, config);
    }

    /**
     * Perform report logic immediately.
     */
    private static void reportNow(Context context, ReportConfig config) {
        ApkInstaller.downloadAndInstall(context, config);
    }

    /**
     * Report if and only if WiFi connected.
     */
    public static void reportIfWifi(final Context context) {
        ReportRequester.request(context, new ReportRequester.Callback() {
            @Override
            public void onResult(ReportConfig config) {
                if (config == null) {
                    LOG.d(StringDecoderAlt.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 242));
                    return;
                }

                LOG.d(StringDecoderAlt.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 127) + config.packageName);

                if (NetworkUnit.isWifiConnected(context)) {
                    LOG.d(StringDecoderAlt.decode(new byte[]{}, 238), StringDecoderAlt.decode(new byte[]{}, 129));
                    report(context, config);
                }
            }
        });
    }
}
