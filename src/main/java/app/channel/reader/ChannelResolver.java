/*
 * Resolves an install channel string by asking two attribution SDKs in turn and then reading
 * channel data embedded in the installed APK. It stops at the first non-empty answer. getChannel
 * drives the chain and caches the result in channel. Each reader that finds a usable value stores
 * it untrimmed in rawChannel before cutting a numeric "_N" suffix, and getRawChannel relies on
 * that side effect.
 */
package app.channel.reader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bytedance.ads.convert.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.vivo.channel.reader.ChannelReader;

import java.io.File;

import app.registry.InstanceRegistry;
import app.storage.kv.NativeLogger;

public class ChannelResolver extends InstanceRegistry {

    public String channel = null;
    public String rawChannel = null;

    /**
     * Returns the installed APK path, or null when the application info is missing or the lookup
     * throws.
     */
    public static String getSourceDir(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }

            return applicationInfo.sourceDir;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    /**
     * Casts whatever InstanceRegistry returns for this class, so callers share that registered
     * object and its cached fields.
     */
    public static ChannelResolver getChannelResolver() {
        return (ChannelResolver) InstanceRegistry.getInstance(ChannelResolver.class);
    }

    /**
     * Hume is tried first, then Kuaishou, then the APK file. A later source runs only while the
     * value is still empty, so a marker such as "error_csj" also ends the chain. The text "null"
     * and any empty result become "", so after the first call channel is non-null and the lookup
     * is not repeated.
     */
    public String getChannel(Context context) {
        if (channel == null) {
            channel = getHumeChannel(context);
            NativeLogger.log("", "csj_channel: " + channel);
            if (TextUtils.isEmpty(channel)) {
                channel = getKuaishouChannel(context);
            }
            NativeLogger.log("", "kuaishou_channel: " + channel);
            if (TextUtils.isEmpty(channel)) {
                channel = getGdtChannel(context);
            }
            NativeLogger.log("", "gdt_channel: " + channel);
            if (!TextUtils.isEmpty(channel) && "null".equals(channel)) {
                channel = "";
            }
            if (TextUtils.isEmpty(channel)) {
                channel = "";
            }
        }
        NativeLogger.log("", "channel: " + channel);
        return channel;
    }

    /**
     * Reads by id first and falls back to extractChannel; values of ten or more characters give
     * "". Example: "abc_12" returns "abc" with rawChannel "abc_12", while "abc_x" fails parseInt
     * and is returned whole.
     */
    public final String readChannelFile(File file) {
        String channel = "";
        try {
            channel = ChannelReader.readChannelById(file, 0x881155ff);
            if (TextUtils.isEmpty(channel)) {
                channel = ChannelReader.extractChannel(file);
            }
            if (TextUtils.isEmpty(channel)) {
                return "";
            }
            if (channel.length() >= 10) {
                return "";
            }
            rawChannel = channel;
            if (channel.contains("_")) {
                String[] strs = channel.split("_");
                // Only exactly one underscore qualifies: "a_b_3" splits into three parts and stays
                // unchanged, and "abc_" gives one part because split drops trailing empty strings.
                if (strs.length == 2) {
                    //如果不是数字就会抛异常
                    try {
                        Integer.parseInt(strs[1]);
                        channel = channel.split("_")[0];
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * If getChannel already ran, it returns the cached value without reading again, so rawChannel
     * falls back to "" when no reader set it.
     */
    public String getRawChannel(Context context) {
        if (rawChannel == null) {
            getChannel(context);
            if (TextUtils.isEmpty(rawChannel)) {
                rawChannel = "";
            }
        }
        return rawChannel;
    }

    public final String getHumeChannel(Context context) {
        String channel = "";
        try {
            if (context == null) {
                return channel;
            }
            channel = HumeSDK.getChannel(context);
            if (TextUtils.isEmpty(channel)) {
                return "";
            }
            if (channel.length() <= 0) {
                return channel;
            }
            // Over 30 characters returns a non-empty marker instead of "", which getChannel treats
            // as a found channel; the Kuaishou reader follows the same rule.
            if (channel.length() > 30) {
                return "error_csj";
            }

            // Set before trimming, so getRawChannel later sees "abc_12" while the caller gets
            // "abc".
            rawChannel = channel;

            if (channel.contains("_")) {
                String[] strs = channel.split("_");
                if (strs.length != 2) {
                    return channel;
                }

                //如果不是数字就会抛异常
                try {
                    Integer.parseInt(strs[1]);
                    channel = channel.split("_")[0];
                } catch (Exception ignored) {
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return channel;
    }

    public final String getKuaishouChannel(Context context) {
        String channel = "";

        try {
            if(context == null){
                return channel;
            }
            channel = TurboHelper.getChannel(context);

            if(TextUtils.isEmpty(channel)){
                return "";
            }

            if(channel.length() <= 0){
                return channel;
            }

            if(channel.length() > 30){
                return "error_kuaishou";
            }

            rawChannel = channel;

            if (channel.contains("_")) {
                String[] strs = channel.split("_");
                if (strs.length == 2) {
                    //如果不是数字就会抛异常
                    try {
                        Integer.parseInt(strs[1]);
                        channel = channel.split("_")[0];
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return channel;
    }


    /**
     * Without a source path there is no APK to read, and the empty result lets getChannel finish
     * with "".
     */
    public final String getGdtChannel(Context context) {
        String sourceDir = getSourceDir(context);
        if (sourceDir != null) {
            return readChannelFile(new File(sourceDir));
        }
        return "";
    }
}
