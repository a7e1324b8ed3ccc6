package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.Map;

import app.appinfo.AppInfoRegistry;
import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdLinkInfo;
import com.vivo.mobilead.report.ReportItem;

public class AdReportUtil {

	public static void reportAsync(final String key, final String showRequestId, final String requestId,
			final int position, final int adCount, final int pageCount, final int width, final int height,
			final boolean isSdk) {
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				Map<String, String> extMap = new HashMap<>();
				extMap.put(ByteStringDecryptor.decode(new byte[]{}, 199), StringDecoderAlt.decode(new byte[]{}, 39));
				extMap.put(ByteStringDecryptor.decode(new byte[]{}, 213), requestId);
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 75), String.valueOf(position));
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 171), String.valueOf(pageCount));
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 73), String.valueOf(adCount));
				if (isSdk) {
					extMap.put(StringDecoderAlt.decode(new byte[]{}, 210), String.valueOf(width));
				} else {
					extMap.put(ByteStringDecryptor.decode(new byte[]{}, 172), String.valueOf(width));
				}
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 201), String.valueOf(height));
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 60), String.valueOf(System.currentTimeMillis() - AdReportUtil.parseTimestamp(showRequestId)));
				try {
					extMap.put(StringDecoderAlt.decode(new byte[]{}, 107), SdkConfig.getInstance().getAppId());
					extMap.put(ByteStringDecryptor.decode(new byte[]{}, 89), SdkConfig.getInstance().getMediaId());
					extMap.put(StringDecoderAlt.decode(new byte[]{}, 128), SdkConfig.getInstance().getChannel());
				} catch (Exception e) {

				}
				ReportItem info = new ReportItem(ReportItem.buildUrl(ByteStringDecryptor.decode(new byte[]{}, 180), extMap),
						ByteStringDecryptor.decode(new byte[]{}, 154));
				info.setKey(key);
				info.setShowRequestId(showRequestId);
				info.setRequestId(requestId);
				AdReportUtil.dispatchEvent(info);
			}
		});
	}

	public static void reportTimedEvent(final String key, final String showRequestId,
			final String requestId, final String reason, final int position, final int adCount, final int pageCount, final int width, final int height, final int action, final int actionResult, final int expiredTime, final boolean isHot) {
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				Map<String, String> extMap = new HashMap<>();
				extMap.put(ByteStringDecryptor.decode(new byte[]{}, 28), StringDecoderAlt.decode(new byte[]{}, 0));
				extMap.put(ByteStringDecryptor.decode(new byte[]{}, 115), key);
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 130), String.valueOf(width));
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 198), String.valueOf(pageCount));
				extMap.put(ByteStringDecryptor.decode(new byte[]{}, 228), String.valueOf(adCount));
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 220), String.valueOf(height));
				if (isHot) {
					extMap.put(ByteStringDecryptor.decode(new byte[]{}, 8), String.valueOf(expiredTime));
				} else {
					extMap.put(ByteStringDecryptor.decode(new byte[]{}, 115), String.valueOf(expiredTime));
				}
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 108), String.valueOf(action));
				if (actionResult != -1) {
					extMap.put(ByteStringDecryptor.decode(new byte[]{}, 249), String.valueOf(actionResult));
				}
				try {
					extMap.put(ByteStringDecryptor.decode(new byte[]{}, 243), SdkConfig.getInstance().getAppId());
					extMap.put(StringDecoderAlt.decode(new byte[]{}, 244), SdkConfig.getInstance().getMediaId());
					extMap.put(ByteStringDecryptor.decode(new byte[]{}, 38), SdkConfig.getInstance().getChannel());
				} catch (Exception e) {

				}
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 130), String.valueOf(System.currentTimeMillis() - AdReportUtil.parseTimestamp(showRequestId)));
				AdReportUtil.sendReport(showRequestId, requestId, reason, null, extMap);
			}
		});
	}

	public static void reportAdResult(AdInfo ad, String requestId, String createTime, long startTime, long endTime,
									  String errorMsg, int type) {
		if(ad==null){
			return;
		}
		try {
			Map<String, String> extMap = new HashMap<>();
			extMap.put(ByteStringDecryptor.decode(new byte[]{}, 226), ByteStringDecryptor.decode(new byte[]{}, 174));
			extMap.put(ByteStringDecryptor.decode(new byte[]{}, 132), requestId);
			extMap.put(ByteStringDecryptor.decode(new byte[]{}, 215), String.valueOf(type));
			if (1 == type) {
				extMap.put(StringDecoderAlt.decode(new byte[]{}, 206), String.valueOf(startTime));
				extMap.put(ByteStringDecryptor.decode(new byte[]{}, 19), String.valueOf(endTime));
			}
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 243), String.valueOf(ad.getActionType()));
			extMap.put(ByteStringDecryptor.decode(new byte[]{}, 231), errorMsg);
			extMap.put(ByteStringDecryptor.decode(new byte[]{}, 54), createTime);
			ReportItem info = new ReportItem(ReportItem.buildUrl(ByteStringDecryptor.decode(new byte[]{}, 198), extMap), StringDecoderAlt.decode(new byte[]{}, 111));
			info.setKey(ad.getTitle());
			info.setShowRequestId(ad.getExtraConfigText());
			info.setRequestId(requestId);
			AdReportUtil.dispatchReport(info);
		} catch (Exception e) {

		}
	}

	public static void reportPackageInfo(String key, int type, int index) {
		try {
			Map<String, String> extMap = new HashMap<>();
			extMap.put(ByteStringDecryptor.decode(new byte[]{}, 230), ByteStringDecryptor.decode(new byte[]{}, 235));
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 232), key);
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 85), AppInfoRegistry.getInstance().getInfo(index).getAppId());
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 118), String.valueOf(type));
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 47), AppInfoRegistry.getInstance().getInfo(index).getPackageName());
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 138), AppInfoRegistry.getInstance().getInfo(index).getVersionName());
			extMap.put(ByteStringDecryptor.decode(new byte[]{}, 122), AppInfoRegistry.getInstance().getInfo(index).getVersionCode());
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 154), String.valueOf(index));
			ReportItem info = new ReportItem(ReportItem.buildUrl(StringDecoderAlt.decode(new byte[]{}, 116), extMap), StringDecoderAlt.decode(new byte[]{}, 137));
			AdReportUtil.dispatchReport(info);
		} catch (Exception e) {

		}
	}

	public static void reportPackageEvent(String key, int type) {
		reportPackageInfo(key, type, 2);
	}

	public static void reportAdDisplay(final String showRequestId, final String startTime, String createTime,
									   final String showTime, final int position, final int duration, final int pageCount, final int adCount,
									   final String recommendId, final int result, final boolean success) {
		Map<String, String> extMap = new HashMap<>();
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 246), ByteStringDecryptor.decode(new byte[]{}, 240));
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 174), createTime);
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 216), showTime);
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 6), String.valueOf(position));
		extMap.put(StringDecoderAlt.decode(new byte[]{}, 164), String.valueOf(duration));
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 172), String.valueOf(pageCount));
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 110), String.valueOf(adCount));
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 157), recommendId);
		if (success) {
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 169), String.valueOf(result));
		} else {
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 155), String.valueOf(result));
		}
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 108), String.valueOf(System.currentTimeMillis() - AdReportUtil.parseTimestamp(startTime)));
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 34), String.valueOf(AdReportUtil.getDurationMillis(createTime)));
		ReportItem info = new ReportItem(ReportItem.buildUrl(ByteStringDecryptor.decode(new byte[]{}, 13), extMap), StringDecoderAlt.decode(new byte[]{}, 59));
		info.setKey(showRequestId);
		info.setShowRequestId(startTime);
		info.setRequestId(createTime);
		AdReportUtil.dispatchReport(info);
	}

	public static void reportAdInfo(AdInfo ad, int errorCode) {
		if (ad == null) {
			return;
		}
		Map<String, String> extMap = new HashMap<>();
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 151), StringDecoderAlt.decode(new byte[]{}, 130));
		extMap.put(StringDecoderAlt.decode(new byte[]{}, 112), ad.getDeepLink());
		extMap.put(ByteStringDecryptor.decode(new byte[]{}, 48), ad.getSourceName());
		extMap.put(StringDecoderAlt.decode(new byte[]{}, 217), ad.getIconUrl());
		extMap.put(StringDecoderAlt.decode(new byte[]{}, 143), String.valueOf(ad.getSkipTime()));
		if (ad.getRewardInfo() != null) {
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 224), ad.getRewardInfo().getUrl());
		} else if (ad.getImageInfo() != null) {
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 19), ad.getImageInfo().getUrl());
		}
		AdLinkInfo link = ad.getEndCardInfo();
		if (link != null) {
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 113), String.valueOf(link.getAdId()));
			extMap.put(StringDecoderAlt.decode(new byte[]{}, 117), link.getBrandName());
		}
		extMap.put(StringDecoderAlt.decode(new byte[]{}, 51), String.valueOf(errorCode));
		ReportItem info = new ReportItem(ReportItem.buildUrl(StringDecoderAlt.decode(new byte[]{}, 57), extMap),
				ByteStringDecryptor.decode(new byte[]{}, 180));
		info.setKey(ad.getTitle());
		info.setShowRequestId(ad.getExtraConfigText());
		info.setRequestId(ad.getSourceName());
		AdReportUtil.dispatchReport(info);
	}

}
