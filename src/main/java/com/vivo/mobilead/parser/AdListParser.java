/*
 * Turns an ad-list response into a list of AdInfo, one per element of an array field, when the
 * status value is 1. Any other status is mapped through AdErrorCodes into a thrown
 * RequestException. One combination of status, sourceType and adMode also disables
 * ExitFloatManager before the throw. A null result, or status 1 with no array, ends in
 * RequestException 402121.
 */
package com.vivo.mobilead.parser;

import com.vivo.ad.model.AdInfo;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.AdErrorCodes;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends BaseJsonParser {

    /**
     * sourceType and adMode are read only by the check that disables ExitFloatManager.
     */
    private int sourceType;
    private int adMode;

    public AdListParser(int sourceType, int adMode){
        this.sourceType = sourceType;
        this.adMode = adMode;
    }

    @Override
    public Object parseJson(JSONObject result) throws RequestException, JSONException {

        if (result != null) {
            int ret = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 26), result);
            String message = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 115), result);
            String logMessage = StringDecoder.decode(new byte[]{}, 223) + ret + StringDecoderAlt.decode(new byte[]{}, 61) + message;
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 224), logMessage);
            if (ret == 1) {
                JSONArray ads = JsonParserUtil.getJSONArray(StringDecoderAlt.decode(new byte[]{}, 112), result);
                List<AdInfo> adInfoList = new ArrayList<>();
                if (ads != null) {
                    for (int i = 0; i < ads.length(); i ++) {
                        // If an element is not a JSON object, a JSONException propagates and no
                        // partial list is returned.
                        AdInfo adInfo = new AdInfo(ads.getJSONObject(i));
                        adInfoList.add(adInfo);
                    }
                    // An empty array gives an empty list, not an exception.
                    return  adInfoList;
                }
            } else {
                // All three values must match. For example, ret 20240401 with adMode 42 only
                // throws, and the exception is thrown in the matching case too.
                if (ret == 20240401 && sourceType == 5 && adMode == 43) {
                    ExitFloatManager.getInstance().setEnabled(false);
                }
                //如果ret为错误码
                throw new RequestException(AdErrorCodes.ErrorMessages.getErrorCode(ret), AdErrorCodes.ErrorMessages.getErrorMessage(ret, message));
            }
        }
        // Reached when result is null, or when ret is 1 but the array field is missing.
        throw new RequestException(402121, StringDecoderAlt.decode(new byte[]{}, 118));
    }

}
