/*
 * Turns a header map seeded with device info into either URL parameters or encrypted, signed
 * headers, and turns the response body into a JSONObject for an optional BaseJsonParser. getUrl
 * does this building once and caches the result. parseResponse decodes the body and maps failures
 * to RequestException codes 402120 and 402121.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.manager.AdReporter;
import com.vivo.mobilead.parser.BaseJsonParser;
import com.vivo.mobilead.util.CryptoHelper;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import app.codec2.AltStringDecoder;
import app.codec2.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends BaseRequest {


    /**
     * The header map doubles as the parameter map. A null map is replaced with an empty one before
     * ParamsBuilder adds device info, and encryption is switched on for every instance.
     */
    public JsonRequest(int method, String url, HashMap<String , String> headers, ResponseListener listener, BaseJsonParser parser) {
        super(method, url, listener);
        this.headers = headers;
        this.parser = parser;
        //在这设置默认开启加密传输，不管是什么网络请求
        setEncryptEnabled(true);
        if (this.headers == null) {
            this.headers = new HashMap<String, String>();
        }
        //统一设置device信息
        ParamsBuilder.addDeviceInfo(this.headers);
    }

    @Override
    public Object parseResponse(NetworkResponse response) throws RequestException {
        try {
            byte[] bytes = new byte[0];
            // A read failure is only printed, and parsing goes on with the empty array.
            try {
                bytes = HttpUtils.readAllBytes(response.stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String dataStr = null;
            // The value looked up from the response headers via HttpUtils.getCookieValue is used
            // as the charset name. An unsupported name throws UnsupportedEncodingException, which
            // the outer catch handles.
            dataStr = new String(bytes, HttpUtils.getCookieValue(response.headers, StringDecoder.decode(new byte[]{}, 211)));
            JSONObject jsonObject = null;
            // Inside this block a JSONException becomes code 402120, and any other Exception
            // becomes code 402121.
            try {
                //解密
                dataStr = HttpUtils.identity(dataStr);
                jsonObject = new JSONObject(dataStr);
                LogUtil.debug(AltStringDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 107) + dataStr);
            } catch (JSONException e) {
                LogUtil.error(StringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 39), e);
                throw new RequestException(402120, AltStringDecoder.decode(new byte[]{}, 164));
            } catch (Exception e) {
                LogUtil.error(StringDecoder.decode(new byte[]{}, 206), AltStringDecoder.decode(new byte[]{}, 61), e);
                throw new RequestException(402121, StringDecoder.decode(new byte[]{}, 81));
            }
            return parser != null ? parser.parse(jsonObject) : null;
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(AltStringDecoder.decode(new byte[]{}, 145), AltStringDecoder.decode(new byte[]{}, 221), e);
        } catch (JSONException e) {
            LogUtil.error(AltStringDecoder.decode(new byte[]{}, 183), AltStringDecoder.decode(new byte[]{}, 13), e);
        }
        // Reached only after one of the two outer catches has logged. A JSONException there can
        // only come from parser.parse, so parser errors and bad charsets both end as code 402121.
        throw new RequestException(402121, StringDecoder.decode(new byte[]{}, 187));
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getUrl() {
        // The URL is built only while urlWithParams is empty, so the header changes below normally
        // run once per request, and later calls return the cached string.
        if (TextUtils.isEmpty(urlWithParams)) {
            CryptoHelper cryptoHelper = CryptoHelper.getInstance();
            String url = super.getUrl();
            boolean allEncrypted = true;
            // Method 1 carries the parameters in the URL itself, while other methods keep them in
            // the header map.
            if (getMethod() == 1) {
                url = ParamsBuilder.applyParams(url, headers);
                //先加密
                String encryptedParams = null;
                if (isEncryptEnabled()) {
                    try {
                        // If encryption throws, allEncrypted drops to false, and the URL is built
                        // from the plain parameters in the else branch instead.
                        encryptedParams = cryptoHelper.toSecurityUrl(url, cryptoHelper.generateRandomKey());
                    } catch (Throwable throwable) {
                        allEncrypted = false;
                        VOpenLog.w(AltStringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 57) + throwable.getMessage());
                    }
                }
                if (isEncryptEnabled() && allEncrypted) {
                    String queryString = HttpUtils.buildUrlWithParams(url, false, encryptedParams, false);
                    url = HttpUtils.appendParam(encryptedParams, AltStringDecoder.decode(new byte[]{}, 180), queryString);
                } else {
                    String queryString = HttpUtils.buildUrlWithParams(url, true, "", false);
                    url = HttpUtils.appendParam(url, StringDecoder.decode(new byte[]{}, 99), queryString);
                }
                LogUtil.debug(AltStringDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 98) + url);
                urlWithParams = url;
            } else {
                //拼装动态参数
                urlWithParams = url;
                if (isEncryptEnabled()) {
                    try {
                        byte[] md5 = cryptoHelper.generateRandomKey();
                        // Only the keys listed by ParamsBuilder.getKeys are encrypted. The
                        // returned entries are merged back and overwrite any header of the same
                        // name.
                        Map<String, String> tmpHeaders = cryptoHelper.toSecurityMap(ParamsBuilder.pickKeys(headers, ParamsBuilder.getKeys()), md5);
                        if (tmpHeaders != null && tmpHeaders.size() > 0) {
                            headers.putAll(tmpHeaders);
                        }
                    } catch (Throwable throwable) {
                        allEncrypted = false;
                        String firstParam = "", secondParam = "", thirdParam = "";
                        if (headers != null) {
                            firstParam = headers.get(StringDecoder.decode(new byte[]{}, 173));
                            secondParam = headers.get(AltStringDecoder.decode(new byte[]{}, 181));
                            thirdParam = headers.get(AltStringDecoder.decode(new byte[]{}, 215));
                        }
                        // The failure is reported with three header values, and the plain
                        // parameters stay in headers.
                        AdReporter.getInstance().reportError(throwable, true, firstParam, secondParam, thirdParam);
                        VOpenLog.w(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 243) + throwable.getMessage());
                    }
                }
                //添加签名验证
                HttpUtils.addSignatureParam(urlWithParams, headers);
                // Signing happens while the dynamic keys are still in headers. They are removed
                // only after a successful encryption, so a failure leaves them in plain form.
                if (isEncryptEnabled() && allEncrypted) {
                    //将所有动态参数都删除
                    for (String key : ParamsBuilder.getKeys()) {
                        headers.remove(key);
                    }
                }
            }
            // allEncrypted starts true and only a thrown error clears it, so this still records
            // true when encryption is turned off.
            setParamsEncrypted(allEncrypted);
        }
        return urlWithParams;
    }

    /**
     * May be null, in which case parseResponse returns null.
     */
    private BaseJsonParser parser;


    /**
     * Returned by getHeaders; getUrl adds encrypted entries to it and may remove the dynamic keys.
     */
    public HashMap<String, String> headers;
    private String urlWithParams;

}
