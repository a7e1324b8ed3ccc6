package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;
import com.vivo.ad.model.AdAssetInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdPolicy;
import com.vivo.mobilead.manager.AdReporter;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.parser.StatusCodes;
import com.vivo.mobilead.storage.AdCacheDatabase;
import com.vivo.mobilead.storage.ReportRecord;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

import app.appinfo.AppInfoRegistry;
import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class AdReportUtil {

	public static void reportAdEvent(final AdInfo adInfo, final String str, final String url) {
		if (adInfo == null || TextUtils.isEmpty(str)) {
			return;
		}

		TaskExecutor.executeOnCachedPool(new SafeRunnable() {
			@Override
			public void safelyRun() {
				Map<String, String> map2 = new HashMap();
				map2.put(ByteStringDecryptor.decrypt(new byte[]{}, 23), ByteStringDecryptor.decrypt(new byte[]{}, 255));
				String sourceName = adInfo.getSourceName();
				map2.put(ByteStringDecryptor.decrypt(new byte[]{}, 168), sourceName);
				String deepLink = adInfo.getDeepLink();
				map2.put(ByteStringDecryptor.decrypt(new byte[]{}, 166), deepLink);
				String iconUrl = adInfo.getIconUrl();
				map2.put(ByteStringDecryptor.decrypt(new byte[]{}, 82), iconUrl);
				String adID = String.valueOf(adInfo.getSkipTime());
				map2.put(StringDecoderAlt.decode(new byte[]{}, 174), adID);
				String packageName = str;
				map2.put(StringDecoderAlt.decode(new byte[]{}, 48), packageName);
				int statusCode = adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getCode();
				packageName = String.valueOf(statusCode);
				map2.put(StringDecoderAlt.decode(new byte[]{}, 27), packageName);
				AdAssetInfo rewardInfo = adInfo.getRewardInfo();
				String emptyValue = "";
				if (rewardInfo != null) {
					map2.put(ByteStringDecryptor.decrypt(new byte[]{}, 223),
							adInfo.getRewardInfo() != null ? adInfo.getRewardInfo().getAppName() : emptyValue);
				} else {
					map2.put(ByteStringDecryptor.decrypt(new byte[]{}, 154),
							adInfo.getImageInfo() != null ? adInfo.getImageInfo().getUrl() : emptyValue);
				}
				packageName = adInfo.getExtraConfigText();
				String title = adInfo.getTitle();
				sendReport(packageName, title, url, null, map2);

			}
		});
	}

	public static void reportAppInfo(String pkgName, int installedMethod, int installedResult) {
		try {
			Map<String, String> map = new HashMap<>();
			map.put(StringDecoderAlt.decode(new byte[]{}, 19), StringDecoderAlt.decode(new byte[]{}, 5));
			map.put(StringDecoderAlt.decode(new byte[]{}, 195), pkgName);
			map.put(ByteStringDecryptor.decrypt(new byte[]{
				}, 206),
				AppInfoRegistry.getInstance().getInfo(installedResult).getAppId());
			map.put(StringDecoderAlt.decode(new byte[]{}, 179), String.valueOf(installedMethod));
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 227),
				AppInfoRegistry.getInstance().getInfo(installedResult).getPackageName());
			map.put(StringDecoderAlt.decode(new byte[]{}, 26),
				AppInfoRegistry.getInstance().getInfo(installedResult).getVersionName());
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 57),
				AppInfoRegistry.getInstance().getInfo(installedResult)
					.getVersionCode());
			int statusCode = installedResult;
			String packageName = String.valueOf(statusCode);
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 185), packageName);
			ReportRecord info = new ReportRecord(ReportRecord.appendParams(StringDecoderAlt.decode(new byte[]{}, 48), map),
				ByteStringDecryptor.decrypt(new byte[]{}, 195));
			dispatchReport(info);
		} catch (Exception e) {
		}
	}

	public static void reportAdStatus(final AdInfo adInfo, final String str) {
		if (adInfo == null) {
			return;
		}
		Map<String, String> map = new HashMap();
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 43), ByteStringDecryptor.decrypt(new byte[]{}, 228));
		String sourceName = adInfo.getSourceName();
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 224), sourceName);
		String deepLink = adInfo.getDeepLink();
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 203), deepLink);
		String iconUrl = adInfo.getIconUrl();
		map.put(StringDecoderAlt.decode(new byte[]{}, 223), iconUrl);
		String adID = String.valueOf(adInfo.getSkipTime());
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 154), adID);
		if (adInfo.getRewardInfo() != null) {
			String appName = adInfo.getRewardInfo().getAppName();
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 45), appName);
		} else if (adInfo.getImageInfo() != null) {
			String packageName = adInfo.getImageInfo().getUrl();
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 134), packageName);
		}
		String packageName = String.valueOf(adInfo.getExtraConfig().getCode());
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 217), packageName);
		ReportRecord info = new ReportRecord(ReportRecord.appendParams(ByteStringDecryptor.decrypt(new byte[]{}, 152), map),
				ByteStringDecryptor.decrypt(new byte[]{}, 18));
		String title = adInfo.getExtraConfigText();
		info.setTitle(title);
		info.setLandingUrl(str);
		title = adInfo.getTitle();
		info.setDescription(title);
		AdCacheDatabase.getInstance().insertRecord(info);
		AdReporter.getInstance().submit(info);
	}

	public static void reportAdDetail(AdClickInfo clickInfo, AdInfo adInfo, int i, int i7, int i3, int i5, String cacheKey, String str, int code) {
		reportAdDetail(clickInfo, adInfo, i, i7, i3, i5, cacheKey, str, code, null);
	}

	public static void reportAdDetail(AdClickInfo clickInfo, AdInfo adInfo, int i, int i7, int i3, int i5, String cacheKey, String str, int code, Map<String, String> extraParams) {
		if (adInfo == null) {
			return;
		}
		adInfo.setTimeStamp(System.currentTimeMillis());
		Map<String, String> map = new HashMap();
		if (extraParams != null) {
			map.putAll(extraParams);
		}
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 39), StringDecoderAlt.decode(new byte[]{}, 73));
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 198), cacheKey);
		map.put(StringDecoderAlt.decode(new byte[]{}, 226), adInfo.getIconUrl());
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 215), adInfo.getDeepLink());
		AdAssetInfo rewardInfo = adInfo.getRewardInfo();
		int i10 = 1;
		if (rewardInfo != null) {
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 16), adInfo.getRewardInfo().getAppName());
			map.put(StringDecoderAlt.decode(new byte[]{}, 109), String.valueOf(1));
		} else if (adInfo.getImageInfo() != null) {
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 32), adInfo.getImageInfo().getUrl());
		}
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 29), String.valueOf(adInfo.getSkipTime()));
		map.put(StringDecoderAlt.decode(new byte[]{}, 58), String.valueOf(i));
		map.put(StringDecoderAlt.decode(new byte[]{}, 250), String.valueOf(i7));
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 114), String.valueOf(i3));
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 4), String.valueOf(i5));
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 51), String.valueOf(code));
		map.put(StringDecoderAlt.decode(new byte[]{}, 215), String.valueOf(StatusCodes.currentCode));
		if (adInfo.isClicked()) {
			AdItem fullScreenAd = adInfo.getFullScreenAd();
			if (fullScreenAd != null && fullScreenAd.isEncodeEnabled()) {
				String encode = Base64.encodeToString(fullScreenAd.getContent().getBytes(), Base64.NO_WRAP);
				map.put(StringDecoderAlt.decode(new byte[]{}, 63), encode);
			}
		}
		// Source types 1 and 2 are reported as 2 and 3, everything else as 1
		if (adInfo.getMediaInfo() != null && adInfo.getMediaInfo().getVideoInfo() != null) {
			int sourceType = adInfo.getMediaInfo().getVideoInfo().getSourceType();
			if (sourceType == 1 || sourceType == 2) {
				i10 = 1 + sourceType;
			}
		}
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 149), String.valueOf(i10));
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 243), String.valueOf(adInfo.getWidth()));
		int statusCode = adInfo.getExtraConfig() == null ? -1 : adInfo.getExtraConfig().getCode();
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 199), String.valueOf(statusCode));
		AdPolicy dspInfo = adInfo.getDspInfo();
		if (dspInfo != null && dspInfo.isEnabled() && dspInfo.isValid()) {
			map.put(StringDecoderAlt.decode(new byte[]{}, 219), dspInfo.getPolicyName());
			map.put(StringDecoderAlt.decode(new byte[]{}, 4), dspInfo.getPolicyValue());
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 82), String.valueOf(dspInfo.getPolicyCode()));
		}
		long currentTimeMillis = System.currentTimeMillis();
		map.put(StringDecoderAlt.decode(new byte[]{}, 98), String.valueOf(currentTimeMillis - parseTimestamp(adInfo.getExtraConfigText())));
		map.put(StringDecoderAlt.decode(new byte[]{}, 59), String.valueOf(currentTimeMillis - adInfo.getCacheTime()));
		if (clickInfo != null) {
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 165), String.valueOf(clickInfo.clickType));
			map.put(StringDecoderAlt.decode(new byte[]{}, 4), String.valueOf(clickInfo.clickArea));
			map.put(StringDecoderAlt.decode(new byte[]{}, 15), String.valueOf(clickInfo.clickSource));
			map.put(StringDecoderAlt.decode(new byte[]{}, 53), clickInfo.triggerInfo);
			map.put(StringDecoderAlt.decode(new byte[]{}, 210), clickInfo.sceneInfo);
			map.put(StringDecoderAlt.decode(new byte[]{}, 128), clickInfo.sessionId);
			map.put(StringDecoderAlt.decode(new byte[]{}, 231), clickInfo.requestId);
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 215), clickInfo.extraInfo);
			map.put(StringDecoderAlt.decode(new byte[]{}, 239), String.valueOf(clickInfo.clickCount));
			map.put(StringDecoderAlt.decode(new byte[]{}, 29), AdBitmapUtils.isVideoAd(adInfo) ? ByteStringDecryptor.decrypt(new byte[]{}, 205) : ByteStringDecryptor.decrypt(new byte[]{}, 211));
		}
		AdViewUtils.fillAdInfoMap(adInfo, map);
		DeviceIdUtils.appendIds(map);
		ReportRecord reportInfo = new ReportRecord(ReportRecord.appendParams(ByteStringDecryptor.decrypt(new byte[]{}, 197), map), ByteStringDecryptor.decrypt(new byte[]{}, 89));
		reportInfo.setDescription(adInfo.getTitle());
		reportInfo.setTitle(adInfo.getExtraConfigText());
		reportInfo.setLandingUrl(str);
		reportInfo.setPageCount(adInfo.getStatus());
		reportInfo.setCacheKey(cacheKey);
		dispatchReport(reportInfo);
	}

	public static void reportErrorMessage(String param, String param2) {
		Map<String, String> map = new HashMap<>();
		map.put(StringDecoderAlt.decode(new byte[]{}, 211), StringDecoderAlt.decode(new byte[]{}, 196));
		map.put(StringDecoderAlt.decode(new byte[]{}, 65), param2);
		reportWithExtras(null, null, null, null, map);
	}

	public static void reportAdAction(AdInfo adInfo, int i) {
		if (adInfo == null) {
			return;
		}
		Map<String, String> map = new HashMap<>();
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 102), ByteStringDecryptor.decrypt(new byte[]{}, 147));
		String value = adInfo.getSourceName();
		map.put(StringDecoderAlt.decode(new byte[]{}, 148), value);
		value = adInfo.getIconUrl();
		map.put(StringDecoderAlt.decode(new byte[]{}, 231), value);
		value = adInfo.getDeepLink();
		map.put(StringDecoderAlt.decode(new byte[]{}, 18), value);
		if (adInfo.getRewardInfo() != null) {
			value = adInfo.getRewardInfo().getAppName();
			map.put(StringDecoderAlt.decode(new byte[]{}, 94), value);
		} else if (adInfo.getImageInfo() != null) {
			value = adInfo.getImageInfo().getUrl();
			map.put(ByteStringDecryptor.decrypt(new byte[]{}, 190), value);
		}
		value = String.valueOf(adInfo.getExtraConfig().getCode());
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 201), value);
		value = String.valueOf(adInfo.getWidth());
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 17), value);
		value = String.valueOf(adInfo.getSkipTime());
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 52), value);
		value = String.valueOf(i);
		map.put(ByteStringDecryptor.decrypt(new byte[]{}, 28), value);
		ReportRecord reportInfo = new ReportRecord(ReportRecord.appendParams(ByteStringDecryptor.decrypt(new byte[]{}, 169), map),
				StringDecoderAlt.decode(new byte[]{}, 133));
		String title = adInfo.getExtraConfigText();
		reportInfo.setTitle(title);
		dispatchReport(reportInfo);
	}

	public static void reportEvent(String category, String action, String title, String label, String message) {
		reportEvent(category, action, title, label, 1, message);
	}

	public static void reportEvent(String category, String action, String title, String label, int statusCode, String message) {
		reportEvent(category, action, title, label, statusCode, message, false, null);
	}

}
