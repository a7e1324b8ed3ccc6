/*
 * Turns a server response into a RequestParams with paging and title values. It reads a nested
 * object under one key and copies seven of its fields through the JsonParser getters. When that
 * object is absent, the method still returns a fresh RequestParams with none of those fields set,
 * never null.
 */
package com.vivo.sdkplugin.orderparse;

import com.vivo.sdkplugin.model.RequestParams;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.utils.JsonParser;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

public class OrderResponseParser extends DataParser {
    @Override // com.vivo.unionsdk.network.DataParser
    public DataResponse parseData(JSONObject jSONObject) {
        RequestParams requestParams = new RequestParams();
        JSONObject dataJson = JsonParser.getJSONObject(jSONObject, StringDecoderAlt.decode(new byte[0], 172));
        // A missing nested object skips every setter, so callers get default field values instead
        // of a null result.
        if (dataJson != null) {
            requestParams.setPageIndex(JsonParser.getInt(dataJson, StringDecoderAlt.decode(new byte[0], 131)));
            requestParams.onTitleChanged(JsonParser.getString(dataJson, StringDecoderAlt.decode(new byte[0], 20)));
            requestParams.setPageSize(JsonParser.getInt(dataJson, StringDecoder.decode(new byte[0], 219)));
            requestParams.setPageUrl(JsonParser.getString(dataJson, StringDecoderAlt.decode(new byte[0], 150)));
            requestParams.setPageTitle(JsonParser.getString(dataJson, StringDecoder.decode(new byte[0], 190)));
            requestParams.onIndexChanged(JsonParser.getInt(dataJson, StringDecoder.decode(new byte[0], 201)));
            requestParams.setPageCount(JsonParser.getInt(dataJson, StringDecoder.decode(new byte[0], 70)));
        }
        return requestParams;
    }
}
