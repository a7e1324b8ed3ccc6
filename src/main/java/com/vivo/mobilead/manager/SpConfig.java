/*
 * Keeps settings in a BaseSharePreference store under keys computed at runtime, behind a lazily
 * created singleton. Almost every accessor first checks getSharedPreferences() and falls back to a
 * fixed default or does nothing when the store was never initialized. The overridden typed getters
 * and putters swallow any exception from the parent class. Separately, lastTime and timeout live
 * only in memory: isExpired depends on markNow, and timeout stays -1 until setTimeout.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.spmanager.BaseSharePreference;

import java.util.UUID;

import app.codec2.StringCipher;
import app.codec2.StringDecoder;

public class SpConfig extends BaseSharePreference {
    private long lastTime;
    /**
     * Initializers run before the constructor body, so this is read from AdManager when the
     * singleton is first built. If it is null then, init never runs and every guarded accessor
     * returns its default for the rest of the process.
     */
    private Context context = AdManager.getInstance().getContext();
    /**
     * In-memory only: -1 until setTimeout is called, and not persisted.
     */
    private long timeout = -1;

    /**
     * Holder idiom: class initialization creates INSTANCE once, on first access, with no explicit
     * locking.
     */
    public static class SingletonHolder {
        private static final SpConfig INSTANCE = new SpConfig();

        public static SpConfig getInstance() {
            return SingletonHolder.INSTANCE;
        }

    }

    public static SpConfig getInstance() {
        return SingletonHolder.getInstance();
    }

    private SpConfig() {
        if (context != null) {
            init(context,StringCipher.decode(new byte[]{},79), true);
        }
    }

    /**
     * Unlike calling putInt directly, this returns without writing when the store was never
     * initialized.
     */
    public void saveInt(String key, int parameter) {
        if (getSharedPreferences() == null) return;
        putInt(key, parameter);
    }

    /**
     * If the parent throws, 0 is returned, not defValue, so a caller passing a nonzero default can
     * still get 0 on failure.
     */
    @Override public int getInt(String key, int defValue) {
        int ret = 0;
        try {
            ret = super.getInt(key, defValue);
        } catch (Exception ignored) {

        }
        return ret;
    }

    /**
     * A failed write is swallowed silently, and the caller cannot tell it failed.
     */
    @Override public void putInt(String key, int preference) {
        try {
            super.putInt(key, preference);
        } catch (Exception ignored) {

        }
    }

    /**
     * On an exception this returns "" rather than defValue.
     */
    @Override public String getString(String key, String defValue) {
        String ret = "";
        try {
            ret = super.getString(key, defValue);
        } catch (Exception ignored) {

        }
        return ret;
    }

    @Override public void putString(String key, String value) {
        try {
            super.putString(key, value);
        } catch (Exception ignored) {

        }
    }

    @Override public void putFloat(String key, float value) {
        try {
            super.putFloat(key, value);
        } catch (Exception ignored) {

        }

    }

    /**
     * On an exception this returns 0f rather than defValue.
     */
    @Override public float getFloat(String key, float defValue) {
        float ret = 0f;
        try {
            ret = super.getFloat(key, defValue);
        } catch (Exception ignored) {

        }
        return ret;
    }

    /**
     * On an exception this returns 0L rather than defValue.
     */
    @Override public long getLong(String key, long defValue) {
        long ret = 0L;
        try {
            ret = super.getLong(key, defValue);
        } catch (Exception ignored) {

        }
        return ret;
    }

    @Override public void putLong(String key, long value) {
        try {
            super.putLong(key, value);
        } catch (Exception ignored) {

        }
    }


    @Override public void putBoolean(String key, boolean value) {
        try {
            super.putBoolean(key, value);
        } catch (Exception ignored) {
        }
    }

    /**
     * On an exception this returns false even when defValue is true.
     */
    @Override public boolean getBoolean(String key, boolean defValue) {
        boolean ife = false;
        try {
            ife = super.getBoolean(key, defValue);
        } catch (Exception ignored) {

        }
        return ife;
    }

    public void setPriority(int priority) {
        if (getSharedPreferences() == null) return;
        putInt(StringDecoder.decode(new byte[]{},113), priority);
    }

    public void setToken(String tokenJsonString) {
        if (getSharedPreferences() == null) return;
        putString(StringCipher.decode(new byte[]{},4), tokenJsonString);
    }


    public void setTime(long stamp) {
        if (getSharedPreferences() == null) return;
        putLong(StringDecoder.decode(new byte[]{},238), stamp);
    }

    public void setDuration(int duration) {
        if (getSharedPreferences() == null) return;
        // Only 0 through 599 are stored. Any other value, such as 600 or -1, is dropped and the
        // previous value is kept.
        if (duration < 0 || duration >= 10 * 60) return;
        putInt(StringCipher.decode(new byte[]{},141), duration);
    }

    public int getPeriod() {
        // Returns 180 both when the store is missing and when the key holds no value.
        if (getSharedPreferences() == null) return 180;
        return getInt(StringDecoder.decode(new byte[]{},29), 180);
    }

    public int getInterval() {
        if (getSharedPreferences() == null) return 15;
        int interval = getInt(StringCipher.decode(new byte[]{},217), 15);
        return interval;
    }

    public long getStartTime() {
        if (getSharedPreferences() == null) return 0;
        return getLong(StringDecoder.decode(new byte[]{},99), 0);
    }

    // Stores true when the lowest bit of num is zero.
    public void setEvenFlag(long num) {
        if (getSharedPreferences() == null) return;
        try {
            // For a negative num, toBinaryString gives the two's-complement form, and its last
            // character is still the lowest bit. For example, 6 gives "110" and stores true, while
            // 7 gives "111" and stores false.
            String binaryString = Long.toBinaryString(num);
            if (TextUtils.isEmpty(binaryString)) return;
            char c = binaryString.charAt(binaryString.length() - 1);
            boolean flag = c == '0' ? true : false;
            putBoolean(StringCipher.decode(new byte[]{},207), flag);
        } catch (Exception e) {
            VLog.e(StringCipher.decode(new byte[]{},32), e.getMessage());
        }
    }

    public int getMaxCacheSize() {
        // The default is 100 × 1024 × 1024 = 104,857,600.
        if (getSharedPreferences() == null) return 100 * 1024 * 1024;
        return getInt(StringCipher.decode(new byte[]{},139), 100 * 1024 * 1024);
    }

    public int getMaxDays() {
        if (getSharedPreferences() == null) return 31;
        return getInt(StringDecoder.decode(new byte[]{},150), 31);
    }

    public boolean isEnabled() {
        if (getSharedPreferences() == null) return true;
        return getBoolean(StringDecoder.decode(new byte[]{},131), true);
    }

    public long getTime() {
        if (getSharedPreferences() == null) return 0l;
        return getLong(StringCipher.decode(new byte[]{},184), 0);
    }

    public int getVersion() {
        if (getSharedPreferences() == null) return 0;
        return getInt(StringDecoder.decode(new byte[]{},230), 0);
    }

    public void setLevel(int level) {
        if (getSharedPreferences() == null) return;
        putInt(StringDecoder.decode(new byte[]{},4), level);
    }

    public void setMaxSizeMb(int maxSize) {
        if (getSharedPreferences() == null) return;
        // Megabytes are converted with int arithmetic. For example, 5 gives 5,242,880, while
        // maxSize 2048 or more overflows int.
        putInt(StringCipher.decode(new byte[]{},150), maxSize * 1024 * 1024);
    }

    public void setSize(long size) {
        if (getSharedPreferences() == null) return;
        putLong(StringCipher.decode(new byte[]{},167), size);
    }

    public void setVersion(int value) {
        if (getSharedPreferences() == null) return;
        putInt(StringCipher.decode(new byte[]{},209), value);
    }

    public void setCount(int value) {
        if (getSharedPreferences() == null) return;
        putInt(StringDecoder.decode(new byte[]{},185), value);
    }

    public void setUrl(String url) {
        if (getSharedPreferences() == null) return;
        // Null or empty URLs are ignored, so an existing value cannot be cleared through this
        // method.
        if (TextUtils.isEmpty(url)) return;
        putString(StringDecoder.decode(new byte[]{},30), url);
    }

    public String getUrl() {
        if (getSharedPreferences() == null) return "";
        // Returns "" both when the store is missing and when nothing was saved.
        return getString(StringDecoder.decode(new byte[]{},30), "");
    }

    public String getStringValue() {

        if (getSharedPreferences() == null) return "";
        return getString(StringDecoder.decode(new byte[]{},26), "");
    }

    public String getSecretKey() {

        if (getSharedPreferences() == null) return "";
        return getString(StringCipher.decode(new byte[]{},142), "");
    }

    public boolean isSwitchOn() {

        if (getSharedPreferences() == null) return false;
        return getBoolean(StringDecoder.decode(new byte[]{},29), false);
    }

    public boolean isAllowed() {

        if (getSharedPreferences() == null) return true;
        return getBoolean(StringCipher.decode(new byte[]{},162), true);
    }

    public int getPercent() {

        if (getSharedPreferences() == null) return 50;
        return getInt(StringDecoder.decode(new byte[]{},160), 50);
    }

    public void setFlag(boolean enable) {
        if (getSharedPreferences() == null) return;
        putBoolean(StringCipher.decode(new byte[]{},133), enable);

    }

    public void setEnabled(boolean value) {
        if (getSharedPreferences() == null) return;
        putBoolean(StringCipher.decode(new byte[]{},137), value);

    }

    public void setLimit(int limit) {
        if (getSharedPreferences() == null) return;
        putInt(StringCipher.decode(new byte[]{},102), limit);
    }

    // True when markNow was never called or at least 60 seconds have passed since.
    public boolean isExpired() {
        if (lastTime == 0) return true;
        long now = System.currentTimeMillis();
        // Integer division truncates to whole seconds. For example, 59,999 ms gives 59, which is
        // not yet expired.
        long diff = (now - lastTime) / 1000;
        return diff >= 60;
    }

    public void markNow() {
        // Kept only in this field and lost when the process ends, so after a restart isExpired
        // returns true until this is called again.
        lastTime = System.currentTimeMillis();
    }

    /**
     * Reads a saved id. When that is empty, it builds a new one from a prefix plus a random UUID
     * and saves it. With no store, every call returns a fresh, unsaved id.
     */
    public String getOrCreateId() {
        String id = "";
        if (getSharedPreferences() != null) {
            id = getString(StringDecoder.decode(new byte[]{},103), "");
        }
        if (TextUtils.isEmpty(id)) {
            // replaceAll treats its first argument as a regular expression, not as literal text.
            id = StringCipher.decode(new byte[]{},16) + UUID.randomUUID().toString().replaceAll(StringDecoder.decode(new byte[]{},157), "");
            if (getSharedPreferences() != null) {
                 putString(StringDecoder.decode(new byte[]{},28), id);
            }
        }
        return id;
    }

    public void storeInt(String key, int param) {
        if (getSharedPreferences() == null) return;
        putInt(key, param);
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        // No range check is made, and the value is kept only in memory.
        this.timeout = timeout;
    }

    public void setRetryCount(int maxRetryCount) {
        if (getSharedPreferences() == null) return;
        putInt(StringDecoder.decode(new byte[]{},43), maxRetryCount);
    }

    public void setChannel(String channel) {
        if (getSharedPreferences() == null) return;
        // Uses a literal key, unlike most keys in this class.
        putString("channel", channel);
    }

    public String getChannel() {
        if (getSharedPreferences() == null) return "";
        return getString("channel", "");
    }

    public void setAllowed(boolean allowed) {
        if (getSharedPreferences() == null) return;
        // Written through the same key expression that isAllowed reads, where the default is true.
        putBoolean(StringCipher.decode(new byte[]{},162), allowed);
    }

    public String getDeviceId() {
        // Can create and persist a new id as a side effect.
        return getOrCreateId();
    }

    public boolean isReportEnabled() {
        if (getSharedPreferences() == null) return false;
        // With no store, or no saved value, this returns false.
        return getBoolean("report_enabled", false);
    }

    public int getReportInterval() {
        if (getSharedPreferences() == null) return 0;
        return getInt("report_interval", 0);
    }

    public int getReportDelay() {
        if (getSharedPreferences() == null) return 0;
        return getInt("report_delay", 0);
    }
}
