/*
 * Decides whether an ad can be handed to the installed Hybrid platform, sends the Hybrid request,
 * and fills button text from the ad's tag list. There are two launch paths. launchHybridPlatform
 * checks canLaunchHybrid and runs an inline worker task that only logs the result. launchHybridAd
 * checks canLaunchAdItem and queues a HybridLaunchTask, whose callback reports the result and
 * shows a toast. getErrorDesc turns Hybrid result codes into text for that toast path.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.model.AdButtonItem;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdLinkInfo;
import com.vivo.ad.model.AdPolicy;
import com.vivo.hybrid.sdk.Hybrid;
import com.vivo.hybrid.sdk.Request;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class HybridAdHelper {

    /**
     * Gate for the platform path: media info must allow jumping and exposure info must exist. It
     * then passes isAdItem=false, so isHybridAvailable checks only that the platform is installed.
     */
    private static boolean canLaunchHybrid(Context context, final AdInfo adInfo) {
        if (context == null || adInfo == null || adInfo.getMediaInfo() == null
                || !adInfo.getMediaInfo().isJumpEnabled()) {
            return false;
        }

        if (adInfo.getExposureInfo() == null) {
            return false;
        }

        return isHybridAvailable(context, adInfo, false);
    }

    public static void launchHybridPlatform(final Context context, final AdInfo info) {
        if (canLaunchHybrid(context, info)) {
            // The request is built and sent on a worker, so the captured context and info must
            // stay usable until the task runs.
            AdRequestUtil.runOnWorker(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Exposure info was checked non-null in canLaunchHybrid before scheduling;
                    // reading its target here relies on that check.
                    AdLinkInfo linkInfo = info.getExposureInfo();
                    final Request request = new Request(StringDecoder.decode(new byte[]{}, 196));
                    // The request carries the exposure link target, the calling app's package
                    // name, one fixed string value and two boolean flags.
                    request.addParam(StringDecoder.decode(new byte[]{}, 243), linkInfo.getTarget());
                    request.addParam(StringDecoder.decode(new byte[]{}, 19), context.getPackageName());
                    request.addParam(StringDecoderAlt.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 225));
                    request.addParam(StringDecoder.decode(new byte[]{}, 2), false);
                    request.addParam(StringDecoderAlt.decode(new byte[]{}, 217), true);
                    Hybrid.execute(context, request, new Hybrid.Callback() {
                        @Override
                        public void callback(int code, String message) {
                            // On this path the result is only logged: code 0, code -600 and every
                            // other code each get their own message prefix and log tag. Nothing is
                            // reported or shown to the user.
                            if (code == 0) {
                                String msg = StringDecoderAlt.decode(new byte[]{}, 176)
                                        + code
                                        + StringDecoderAlt.decode(new byte[]{}, 246)
                                        + message;
                                LogUtil.log(StringDecoder.decode(new byte[]{}, 159),
                                        msg);
                            } else if (code == -600) {
                                String msg = StringDecoderAlt.decode(new byte[]{}, 52)
                                        + code
                                        + StringDecoderAlt.decode(new byte[]{}, 152)
                                        + message;
                                LogUtil.log(StringDecoderAlt.decode(new byte[]{}, 27), msg
                                );
                            } else {
                                String msg = StringDecoderAlt.decode(new byte[]{}, 67)
                                        + code
                                        + StringDecoder.decode(new byte[]{}, 60)
                                        + message;
                                LogUtil.log(StringDecoderAlt.decode(new byte[]{}, 174), msg
                                );
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * isAdItem turns on the stricter ad-item rules; with false, only the install check applies.
     */
    private static boolean isHybridAvailable(Context context,
            AdInfo adInfo, boolean isAdItem) {
        //联运平台已安装后才可用
        if (!Hybrid.isHybridPlatformInstalled(context)) {
            return false;
        }
        if (isAdItem) {
            AdPolicy dspInfo = adInfo.getDspInfo();
            // A DSP policy in mode 1 with a non-empty link keeps the ad off the Hybrid path; a
            // null policy or an empty link lets the check continue.
            if (dspInfo != null
                    && dspInfo.getMode() == 1
                    && !TextUtils.isEmpty(dspInfo.getLink())) {
                return false;
            }

            // Ads that AdUtils2.isValidVideoInfo accepts are also excluded from the ad-item path.
            if (AdUtils2.isValidVideoInfo(adInfo)) {
                return false;
            }
        }

        return true;
    }

    public static AdButtonItem getAdItem(AdInfo adInfo, int styleType, int btnType) {
        return findAdItem(adInfo, styleType, btnType);
    }

    /**
     * Returns the first tag, in list order, whose code equals styleType and whose status equals
     * btnType, so later duplicates are never chosen. Returns null when the ad, media info or tag
     * list is null, or when nothing matches.
     */
    private static AdButtonItem findAdItem(AdInfo adInfo, int styleType, int btnType) {
        if (adInfo != null && adInfo.getMediaInfo() != null
                && adInfo.getMediaInfo().getTagList() != null) {
            for (AdButtonItem adButtonItem : adInfo.getMediaInfo().getTagList()) {
                if (adButtonItem.getCode() == styleType && adButtonItem.getStatus() == btnType) {
                    return adButtonItem;
                }
            }
        }
        return null;
    }

    public static void launchHybridAd(Context context, AdInfo adInfo, int styleType, int btnType) {
        if (canLaunchAdItem(context, adInfo, styleType, btnType)) {
            AdRequestUtil.runOnWorker(new HybridLaunchTask(adInfo, context, styleType, btnType));
        }
    }

    /**
     * Gate shared by launchHybridAd and setAdItemText. Unlike canLaunchHybrid it does not check
     * isJumpEnabled, but it needs a tag list and a matching button item before the install, DSP
     * and video checks.
     */
    private static boolean canLaunchAdItem(Context context, AdInfo adInfo, int styleType, int btnType) {
        if (context == null || adInfo == null || adInfo.getMediaInfo() == null
                || adInfo.getMediaInfo().getTagList() == null) {
            return false;
        }

        if (adInfo.getExposureInfo() == null) {
            return false;
        }

        AdButtonItem adItem = findAdItem(adInfo, styleType, btnType);
        if (adItem == null) {
            return false;
        }
        return isHybridAvailable(context, adInfo, true);
    }

    private static void setAdItemText(Context context, AdInfo adInfo, int styleType, int btnType, TextView textView) {
        if (canLaunchAdItem(context, adInfo, styleType, btnType)) {
            // The item is looked up again because canLaunchAdItem returns only a boolean; a null
            // textView leaves the text untouched.
            AdButtonItem adItem = findAdItem(adInfo, styleType, btnType);
            if (textView != null && adItem != null) {
                textView.setText(adItem.getMessage());
            }
        }
    }

    /**
     * Maps interactionType to a tag code, always with button status 1: types 1, 4, 5 and 6 use the
     * same code, while types 2 and 3 swap to codes 3 and 2. Any other type, such as 0, leaves the
     * TextView unchanged.
     */
    public static void setButtonTextByType(Context context, int interactionType, AdInfo adInfo, TextView textView) {
        if (interactionType == 1) {
            setAdItemText(context, adInfo, 1, 1, textView);
        } else if (interactionType == 2) {
            setAdItemText(context, adInfo, 3, 1, textView);
        } else if (interactionType == 3) {
            setAdItemText(context, adInfo, 2, 1, textView);
        } else if (interactionType == 4) {
            setAdItemText(context, adInfo, 4, 1, textView);
        } else if (interactionType == 6) {
            setAdItemText(context, adInfo, 6, 1, textView);
        } else if (interactionType == 5) {
            setAdItemText(context, adInfo, 5, 1, textView);
        }
    }

    /**
     * Codes 0, -1 to -8, -404 and -500 get fixed descriptions; any other code, such as -600,
     * yields the code number placed between two fixed strings.
     */
    private static String buildErrorDesc(int code) {
        String desc;
        switch (code) {
            case -500:
                desc = StringDecoderAlt.decode(new byte[]{}, 162);
                break;
            case -404:
                desc = StringDecoder.decode(new byte[]{}, 99);
                break;
            case -8:
                desc = StringDecoderAlt.decode(new byte[]{}, 34);
                break;
            case -7:
                desc = StringDecoderAlt.decode(new byte[]{}, 149);
                break;
            case -6:
                desc = StringDecoderAlt.decode(new byte[]{}, 20);
                break;
            case -5:
                desc = StringDecoder.decode(new byte[]{}, 29);
                break;
            case -4:
                desc = StringDecoderAlt.decode(new byte[]{}, 171);
                break;
            case -3:
                desc = StringDecoder.decode(new byte[]{}, 52);
                break;
            case -2:
                desc = StringDecoderAlt.decode(new byte[]{}, 155);
                break;
            case -1:
                desc = StringDecoder.decode(new byte[]{}, 199);
                break;
            case 0:
                desc = StringDecoderAlt.decode(new byte[]{}, 92);
                break;
            default:
                desc = StringDecoderAlt.decode(new byte[]{}, 174)
                        + code
                        + StringDecoderAlt.decode(new byte[]{}, 189);
                break;
        }
        return desc;
    }

    public static String getErrorDesc(int code) {
        return buildErrorDesc(code);
    }

}
