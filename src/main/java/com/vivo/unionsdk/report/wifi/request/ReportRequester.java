package com.vivo.unionsdk.report.wifi.request;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.cache2.ReportRecord;
import com.vivo.unionsdk.cache2.ReportRecords;
import com.vivo.unionsdk.report.wifi.model.ReportConfig;
import com.vivo.unionsdk.network.DataLoadError;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataRequest;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.stats.IdentityProvider;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

/**
 * Requests the report configuration from the server.
 */
public class ReportRequester {

	/**
	 * The listener to handle request result.
	 */
	public interface Callback {
		void onResult(ReportConfig config);
	}

	public static void request(final Context context, final Callback callback) {
		final HashMap<String, String> paramsMap = new HashMap<String, String>();
		final String model;
		final String os;
		final String osVersion;
		final String sdkVer;
		final String network;
		final String versionCode;
		final ReportRecord record;
		
		final String sdkId = IdentityProvider.getInstance(context).getUuid();
		paramsMap.put(StringDecoderAlt.decode(new byte[]{}, 213), sdkId);

        model = Device.getProductName();
        paramsMap.put(StringDecoderAlt.decode(new byte[]{}, 247), model);

        os = StringDecoder.decode(new byte[]{}, 208);
        paramsMap.put(StringDecoderAlt.decode(new byte[]{}, 202), os);

        osVersion = Build.VERSION.RELEASE;
        paramsMap.put(StringDecoderAlt.decode(new byte[]{}, 112), osVersion);

        sdkVer = String.valueOf(Build.VERSION.SDK_INT);
        paramsMap.put(StringDecoderAlt.decode(new byte[]{}, 196), sdkVer);

        network = NetworkUnit.getConnectionType(context);
        paramsMap.put(StringDecoderAlt.decode(new byte[]{}, 126), network);

		versionCode = String.valueOf(4771);
		paramsMap.put(StringDecoder.decode(new byte[]{}, 239), versionCode);

        record = ReportRecords.getInstance(context).getLatest();

        // Version of the stored record, 0 when there is none.
        final String rec = String.valueOf(record != null ? record.priority : 0);
        paramsMap.put(StringDecoder.decode(new byte[]{}, 71), rec);
        
        final DataLoadListener listener = new DataLoadListener() {
			
			@Override
			public void onDataLoadSucceeded(DataResponse response) {
				ReportConfig config = (ReportConfig) response;
				// Determine whether the report should be performed or not.
				// filter already reported request.
				if (record != null && record.priority >= config.minVersion) {
					LOG.d(StringDecoderAlt.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 187));
					return;
				}
				
				// filter repeated report of same packageName.
				if (ReportRecords.getInstance(context).isEvicted(config.packageName)) {
					LOG.d(StringDecoderAlt.decode(new byte[]{}, 3), StringDecoderAlt.decode(new byte[]{}, 149) + config.packageName);
					return;
				}

				if (config.enabled) {
					callback.onResult(config);
				} else {
					LOG.d(StringDecoderAlt.decode(new byte[]{}, 181), StringDecoderAlt.decode(new byte[]{}, 163));
				}
			}

			@Override
			public void onDataLoadFailed(DataLoadError error) {
				LOG.e(StringDecoderAlt.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 188));
			}
		};
		
		final DataParser parser = new DataParser() {
			
			@Override
			public DataResponse parseData(JSONObject json) {
				final ReportConfig config = new ReportConfig();
				if (json == null) {
					config.enabled = false;
				} else {
					config.enabled = JsonParser.getBoolean(json, StringDecoderAlt.decode(new byte[]{}, 124));
					config.packageName = JsonParser.getString(json, StringDecoder.decode(new byte[]{}, 104));
					config.minVersion = JsonParser.getInt(json, StringDecoder.decode(new byte[]{}, 26));
					config.title = JsonParser.getString(json, StringDecoder.decode(new byte[]{}, 249));
					JsonParser.getLong(json, StringDecoder.decode(new byte[]{}, 116));
					config.extra = JsonParser.getString(json, StringDecoder.decode(new byte[]{}, 212));
				}
				
				return config;
			}
		};
		
		DataRequest.sendRequest(StringDecoder.decode(new byte[]{}, 168), paramsMap, listener, parser);
	}
}
