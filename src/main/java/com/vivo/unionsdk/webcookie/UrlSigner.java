package com.vivo.unionsdk.webcookie;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class UrlSigner {
    public static String buildSignedUrl(Context context, HashMap<String, String> hashMap) {
        if (hashMap == null) {
            Throwable th = new Throwable();
            LOG.e(StringDecoderAlt.decode(new byte[]{}, 156),
                    StringDecoderAlt.decode(new byte[]{}, 253), th);
            return "";
        }
        return signValues(context, collectValues(hashMap, true));
    }

    private static ArrayList<String> collectValues(HashMap<String, String> hashMap, boolean z) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (hashMap != null && !hashMap.isEmpty()) {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                if (z) {
                    try {
                        value = URLDecoder.decode(value, ByteStringDecryptor.decrypt(new byte[]{}, 70));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                arrayList.add(value);
            }
        }
        return arrayList;
    }

    private static String signValues(Context context, ArrayList<String> arrayList) {
        String encodeSigned;
        if (arrayList != null && arrayList.size() > 0) {
            Collections.sort(arrayList);
            String[] objArr = new String[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                objArr[i] = arrayList.get(i);
            }
            encodeSigned = encodeSigned(context, (Object[]) objArr);
        } else {
            encodeSigned = "";
        }
        return encodeSigned;
    }

    private static String encodeSigned(Context context, Object... objArr) {
        if (context != null && objArr != null) {
            try {
                StringBuffer stringBuffer = new StringBuffer();
                if (objArr != null) {
                    for (Object obj : objArr) {
                        if (obj == null) {
                            obj = "";
                        }
                        stringBuffer.append(StringDecoderAlt.decode(new byte[]{}, 215));
                        stringBuffer.append(obj.toString());
                    }
                }
                long waveStringNet = Wave.waveStringNet(stripSupplementary(stringBuffer.toString()));
                return URLEncoder.encode(StringDecoderAlt.decode(new byte[]{}, 87) + waveStringNet,
                        ByteStringDecryptor.decrypt(new byte[]{}, 165));
            } catch (Throwable th) {
                th.printStackTrace();
                return "";
            }
        }
        LOG.e(ByteStringDecryptor.decrypt(new byte[]{}, 50),
                ByteStringDecryptor.decrypt(new byte[]{}, 252));
        return "";
    }

    // Drops every 4-byte UTF-8 sequence (characters outside the Basic Multilingual Plane).
    private static String stripSupplementary(String str) {
        try {
            List arrayList = new ArrayList();
            byte[] bytes = str.getBytes(ByteStringDecryptor.decrypt(new byte[]{}, 0xff));
            int length = bytes.length;
            for (int i = 0; i < length; i++) {
                byte b = bytes[i];
                if ((b & 248) == 240 && length - i >= 4) {
                    i += 3;
                } else {
                    arrayList.add(Byte.valueOf(b));
                }
            }
            byte[] bArr = new byte[arrayList.size()];
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                bArr[i2] = ((Byte) arrayList.get(i2)).byteValue();
            }
            return new String(bArr, ByteStringDecryptor.decrypt(new byte[]{}, 246));
        } catch (Exception e) {
            String message = e.getMessage();
            LOG.e(StringDecoderAlt.decode(new byte[]{}, 100), message, e);
            return "";
        }
    }
}
