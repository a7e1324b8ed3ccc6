/*
 * Holds one cached record keyed by its package name and converts it to and from a flat JSON object
 * with seven fields. toJson and fromJson turn records into text and back, toString embeds the
 * toJson output, and compareTo orders records by priority so callers can pick the highest or
 * lowest one.
 */
package com.vivo.unionsdk.cache2;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

public class ReportRecord implements Comparable<ReportRecord> {
    public String packageName;
    public int priority;
    public int count;
    public String url;
    public String path;
    public int size;
    public boolean enabled;

    /**
     * Each field is put in its own try block, and the first failure makes the whole result an
     * empty string rather than a partial object, so callers must treat "" as a failed conversion.
     */
    public static String toJson(ReportRecord record) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject();
        } catch (Exception e) {
            return "";
        }
        try {
            jsonObj.put(StringDecoderAlt.decode(new byte[] {}, 26), record.packageName);
        } catch (Exception e) {
            return "";
        }
        try {
            jsonObj.put(StringDecoder.decode(new byte[] {}, 216), record.priority);
        } catch (Exception e) {
            return "";
        }
        try {
            jsonObj.put(StringDecoderAlt.decode(new byte[] {}, 51), record.count);
        } catch (Exception e) {
            return "";
        }
        try {
            jsonObj.put(StringDecoderAlt.decode(new byte[] {}, 47), record.url);
        } catch (Exception e) {
            return "";
        }
        try {
            jsonObj.put(StringDecoder.decode(new byte[] {}, 99), record.path);
        } catch (Exception e) {
            return "";
        }
        try {
            jsonObj.put(StringDecoder.decode(new byte[] {}, 108), record.size);
        } catch (Exception e) {
            return "";
        }
        try {
            jsonObj.put(StringDecoderAlt.decode(new byte[] {}, 119), record.enabled);
        } catch (Exception e) {
            return "";
        }
        return jsonObj.toString();
    }

    /**
     * All seven fields are read with the strict getters, so a missing key, a value of the wrong
     * type or unparsable text makes the method return null instead of a partly filled record.
     */
    public static ReportRecord fromJson(String json) {
        ReportRecord record = null;
        try {
            record = new ReportRecord();
            JSONObject jsonObj = new JSONObject(json);
            record.packageName = jsonObj.getString(StringDecoder.decode(new byte[] {}, 210));
            record.priority = jsonObj
                    .getInt(StringDecoder.decode(new byte[] {}, 214));
            record.count = jsonObj.getInt(StringDecoder.decode(new byte[] {}, 244));
            record.url = jsonObj.getString(StringDecoder.decode(new byte[] {}, 182));
            record.path = jsonObj.getString(StringDecoder.decode(new byte[] {}, 81));
            record.size = jsonObj.getInt(StringDecoderAlt.decode(new byte[] {}, 138));
            record.enabled = jsonObj.getBoolean(StringDecoderAlt.decode(new byte[] {}, 72));
            return record;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int compareTo(ReportRecord record) {
        // A null argument ranks below every record, so a record compared against a highest record
        // that is still unset always wins.
        if (record == null) {
            return 1;
        }
        // The result is positive when this record has the higher priority: priority 3 against 1
        // gives 2, so this record sorts after the other.
        return this.priority - record.priority;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[] {}, 203) + toJson(this) + StringDecoderAlt.decode(new byte[] {}, 68);
    }
}
