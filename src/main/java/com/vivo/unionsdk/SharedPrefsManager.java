/*
 * Wraps one private SharedPreferences file behind a lazily created singleton, with typed getters
 * and setters for account, token, version, timestamp, flag and string-set values. Writes go
 * through private put helpers. These either apply at once with a fresh editor or, between
 * beginBatch and endBatch, collect into one shared editor that the outermost endBatch applies.
 * Several keys are a fixed prefix joined with a caller-supplied tag, key or package name. The
 * dynamic-env pair appends a suffix when Helpers.isDynamicEnv() is true, so each environment keeps
 * its own value.
 */
package com.vivo.unionsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.unionsdk.cache2.ReportRecord;
import com.vivo.unionsdk.utils.Helpers;

import java.util.HashSet;
import java.util.Set;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class SharedPrefsManager {
    private static SharedPrefsManager instance;
    // Nesting depth of beginBatch/endBatch; the shared editor is applied when it drops to zero
    private int editCount = 0;
    /**
     * Non-null only inside a batch; every put helper checks it to decide between queuing and
     * writing at once.
     */
    private SharedPreferences.Editor editor;
    private Context context;
    private SharedPreferences preferences;

    private SharedPrefsManager(Context context) {
        // The application context is kept so the singleton holds no activity; mode 0 is
        // Context.MODE_PRIVATE.
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(StringDecoderAlt.decode(new byte[]{}, 24), 0);
    }

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static synchronized SharedPrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsManager(context);
        }
        return instance;
    }

    private String getString(String key, String defaultVal) {
        return this.preferences.getString(key, defaultVal);
    }

    public String getUserName() {
        return getString(StringDecoder.decode(new byte[]{}, 125), null);
    }

    private void putInt2(String key, int value) {
        if (this.editor == null) {
            this.preferences.edit().putInt(key, value).apply();
        } else {
            this.editor.putInt(key, value);
        }
    }

    /**
     * Nested batches apply once: begin, begin, end, end moves editCount 1, 2, 1, 0, and the queued
     * writes reach the file only at the last end.
     */
    public void endBatch() {
        this.editCount--;
        if (this.editor != null && this.editCount == 0) {
            this.editor.apply();
            this.editor = null;
        }
    }

    /**
     * Uses a fresh editor rather than the batch editor, so a removal applies immediately even
     * inside a batch, and a missing key is left alone.
     */
    private void removeKey(String key) {
        if (this.preferences.contains(key)) {
            this.preferences.edit().remove(key).apply();
        }
    }

    public String getDynamicEnvString() {
        String tag = StringDecoderAlt.decode(new byte[]{}, 115);
        if (Helpers.isDynamicEnv()) {
            tag = tag + StringDecoderAlt.decode(new byte[]{}, 169);
        }
        // Returns an empty string, not null, when nothing is stored.
        return getString(tag, "");
    }

    public void putKeyedString(String tag, String string) {
        // An empty tag is silently ignored rather than written under the bare prefix.
        if (!TextUtils.isEmpty(tag)) {
            putString2(StringDecoderAlt.decode(new byte[]{}, 21) + tag, string);
        }
    }

    private void putBoolean2(String key, boolean value) {
        if (this.editor == null) {
            this.preferences.edit().putBoolean(key, value).apply();
        } else {
            this.editor.putBoolean(key, value);
        }
    }

    public void setTimestamp(long l) {
        putLong2(StringDecoder.decode(new byte[]{}, 226), l);
    }

    public void setBoolean(String key, boolean value) {
        putBoolean2(key, value);
    }

    public Set<String> getTagSet() {
        // The supplied empty HashSet is returned when the key is absent, so callers never see
        // null.
        return this.preferences.getStringSet(StringDecoder.decode(new byte[]{}, 133), new HashSet<>());
    }

    public String getKeyedString(String tag, String string) {
        return getString(StringDecoderAlt.decode(new byte[]{}, 103) + tag, string);
    }

    public ReportRecord getCachedEntry(String key) {
        return ReportRecord.fromJson(getString(StringDecoderAlt.decode(new byte[]{}, 5) + key, ""));
    }

    public void setOpenId(String open_id) {
        putString2(StringDecoderAlt.decode(new byte[]{}, 99), open_id);
    }

    private void putStringSet2(String key, Set<String> value) {
        if (this.editor == null) {
            this.preferences.edit().putStringSet(key, value).apply();
        } else {
            this.editor.putStringSet(key, value);
        }
    }

    public void saveCachedEntry(ReportRecord record) {
        // The entry is keyed by the record's packageName, so saving a second record for the same
        // package replaces the first.
        putString2(StringDecoderAlt.decode(new byte[]{}, 126) + record.packageName, ReportRecord.toJson(record));
    }

    private void putString(String key, String value, boolean needCommit) {
        // The batch editor wins over needCommit: a commit requested inside a batch is queued and
        // later written by endBatch's apply.
        if (this.editor != null) {
            this.editor.putString(key, value);
        } else if (needCommit) {
            this.preferences.edit().putString(key, value).commit();
        } else {
            this.preferences.edit().putString(key, value).apply();
        }
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        return this.preferences.getBoolean(key, defaultValue);
    }

    public Set<String> getStringSet() {
        return this.preferences.getStringSet(StringDecoder.decode(new byte[]{}, 113), new HashSet<>());
    }

    public void setGroupSet(Set<String> set) {
        putStringSet2(StringDecoder.decode(new byte[]{}, 232), set);
    }

    public void setDynamicEnvString(String tag) {
        String key = StringDecoderAlt.decode(new byte[]{}, 225);
        if (Helpers.isDynamicEnv()) {
            key = key + StringDecoder.decode(new byte[]{}, 69);
        }
        putString2(key, tag);
    }

    public int getVersionCode() {
        return getInt(StringDecoder.decode(new byte[]{}, 143), 0);
    }

    private int getInt(String key, int defaultValue) {
        return this.preferences.getInt(key, defaultValue);
    }

    /**
     * All plain string setters go through here and therefore never commit synchronously.
     */
    private void putString2(String key, String value) {
        putString(key, value, false);
    }

    public void setTagSet(Set<String> set) {
        putStringSet2(StringDecoderAlt.decode(new byte[]{}, 71), set);
    }

    public String getAccessToken() {
        return getString(StringDecoder.decode(new byte[]{}, 127), null);
    }

    public String getRefreshToken() {
        return getString(StringDecoder.decode(new byte[]{}, 249), null);
    }

    public long getTimestamp() {
        return getLong(StringDecoderAlt.decode(new byte[]{}, 107), 0L);
    }

    private void putLong2(String key, long value) {
        if (this.editor == null) {
            this.preferences.edit().putLong(key, value).apply();
        } else {
            this.editor.putLong(key, value);
        }
    }

    @SuppressLint({"CommitPrefEdits"})
    public void beginBatch() {
        // Only the outermost call creates the editor; nested calls just raise the depth.
        if (this.editor == null) {
            this.editor = this.preferences.edit();
        }
        this.editCount++;
    }

    private long getLong(String key, long defaultValue) {
        return this.preferences.getLong(key, defaultValue);
    }

    public void setVersionCode(int code) {
        // Uses the same decode call as getVersionCode, so the two read and write one key.
        putInt2(StringDecoder.decode(new byte[]{}, 143), code);
    }

    public void setAccountName(String string) {
        // Writes the key that getUserName reads, since both use the same decode call.
        putString2(StringDecoder.decode(new byte[]{}, 125), string);
    }

    public void removeEntry(String key) {
        removeKey(StringDecoderAlt.decode(new byte[]{}, 83) + key);
    }

    public boolean getFlag(String tag, boolean setting) {
        // getFlag prefixes the tag, while isFlagSet and setBoolean use the tag exactly as given.
        return getBoolean(StringDecoder.decode(new byte[]{}, 225) + tag, setting);
    }

    public void setAccessToken(String accessToken) {
        // The only synchronous write: outside a batch it blocks until commit finishes, and
        // commit's result is discarded.
        putString(StringDecoder.decode(new byte[]{}, 100), accessToken, true);
    }

    public boolean isFlagSet(String tag) {
        return getBoolean(tag, false);
    }
}
