/*
 * Parses a config response. It logs the full JSON and the status, and when the status is 1 it
 * returns whatever AdConfigManager2.updateConfig gives for the config object. Any other status
 * throws a RequestException mapped from ret through AdErrorCodes. A null result returns null
 * instead of throwing.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.unified.base.AdErrorCodes;
import com.vivo.mobilead.util.LogUtil;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONException;
import org.json.JSONObject;

import com.vivo.mobilead.network.RequestException;

public class AdResponseParser extends BaseJsonParser {

    @Override
    public Object parseJson(JSONObject result) throws RequestException, JSONException {
        if (result != null) {

            // Concatenation calls result.toString(), so the whole body is serialized into the log
            // text.
            String tip = StringDecoderAlt.decode(new byte[]{}, 18) + result;
            LogUtil.debug(StringDecoderAlt.decode(new byte[]{}, 57), tip);
            int ret = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 158), result);
            String message = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 87), result);
            String logMessage = StringDecoderAlt.decode(new byte[]{}, 67) + ret + StringDecoderAlt.decode(new byte[]{}, 207) + message;
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 106), logMessage);
            if (ret == 1) {
                JSONObject config = JsonParserUtil.getObject(StringDecoderAlt.decode(new byte[]{}, 220), result);
                // A missing config is only logged. updateConfig is still called below, with null.
                if (config == null) {
                    LogUtil.debug(StringDecoderAlt.decode(new byte[]{}, 229), StringDecoderAlt.decode(new byte[]{}, 29));
                } else {
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 79));
                }
                return AdConfigManager2.getInstance().updateConfig(config);
            }
            //如果ret为错误码
            throw new RequestException(AdErrorCodes.ErrorMessages.getErrorCode(ret), AdErrorCodes.ErrorMessages.getErrorMessage(ret, message));
        }

        // Reached only when parseJson is called directly with null, because parse rejects null
        // before delegating.
        return null;
    }
}
