/*
 * Holds one bid entry's numbers, label and status as public fields. toJson writes six of them into
 * a new JSONObject under decoded key names; rate is not written.
 */
package com.vivo.ad.model;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import org.json.JSONException;
import org.json.JSONObject;

public class AdBidInfo {
    public int type;

    public int count = 0;

    public double score = 0.0D;

    public float weight = 0.0F;

    public String label;

    public float rate = -1.0F;

    public int status = -1;

    /**
     * status starts at -1, so the entry counts as inactive until status is set to exactly 1.
     */
    public boolean isActive() {
        return (this.status == 1);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoderAlt.decode(new byte[]{}, 85), this.type);
        jsonObject.put(StringDecoderAlt.decode(new byte[]{}, 179), this.label);
        jsonObject.put(ByteStringDecryptor.decode(new byte[]{}, 83), this.status);
        jsonObject.put(StringDecoderAlt.decode(new byte[]{}, 44), this.count);
        jsonObject.put(ByteStringDecryptor.decode(new byte[]{}, 64), this.score);
        // The float weight is widened to double before it is stored in the JSON object.
        jsonObject.put(ByteStringDecryptor.decode(new byte[]{}, 250), (double) this.weight);
        return jsonObject;
    }
}
