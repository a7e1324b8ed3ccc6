package app.storage.kv;

import android.content.Context;
import android.support.util.dXEk7eyMH;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;
import app.bridge.sdk.SdkCore;

public class ConfigStore {
    public static ConfigStore instance;
    public static final String configKey;

    public HashMap<String, String> values = new HashMap<>();
    public HashMap<String, HashMap> sections = new HashMap<>();
    public boolean loaded = false;

    static {
        dXEk7eyMH.classes2Init0(917);
        configKey = ByteStringDecryptor.decrypt(new byte[]{}, 7);
    }

    public ConfigStore(Context context) {
        StringDecoderAlt.decrypt(new byte[]{}, 240);
        NativeLogger.log(configKey, ByteStringDecryptor.decrypt(new byte[]{}, 47) + Oo0oOO(addItem.addItem(context)));
        String value = OoooOO(Oo0oOO(addItem.addItem(context)), context);
        String decoded = new String(Base64Codec.Oo0oOO(value));
        if (!TextUtils.isEmpty(decoded)) {
            loaded = true;

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(
                            new ByteArrayInputStream(decoded.getBytes(Charset.forName(ByteStringDecryptor.decrypt(new byte[]{}, 215)))),
                            Charset.forName(ByteStringDecryptor.decrypt(new byte[]{}, 35)))
            );
            String currentName = "";
            while (true) {
                try {
                    if (!reader.ready()) break;
                    String source = reader.readLine();
                    if (TextUtils.isEmpty(source)) continue;
                    String[] values1 = source.split(ByteStringDecryptor.decrypt(new byte[]{}, 1));
                    if (values1 == null) continue;
                    if (values1.length != 2) {
                        continue;
                    }

                    // prefixed entries belong to the section of the last plain key
                    if (values1[0].startsWith(StringDecoderAlt.decrypt(new byte[]{}, 103)) && currentName != "") {
                        HashMap existedsection;

                        if (!sections.containsKey(currentName)) {
                            existedsection = new HashMap<>();
                            sections.put(currentName, existedsection);
                        } else existedsection = sections.get(currentName);
                        existedsection.put(values1[0], values1[1]);
                    } else {
                        currentName = values1[0].replaceAll(ByteStringDecryptor.decrypt(new byte[]{}, 240), "");
                        values.put(currentName, values1[1].replaceAll(StringDecoderAlt.decrypt(new byte[]{}, 179), ""));
                    }
                } catch (IOException e) {
                    return;
                }
            }
            NativeLogger.log(configKey, StringDecoderAlt.decrypt(new byte[]{}, 169) + values.size());
        } else {
            NativeLogger.log(configKey, ByteStringDecryptor.decrypt(new byte[]{}, 129));
        }
    }

    /** The store of the app's config, made by the native factory on first use. */
    public static ConfigStore getInstance() {
        if (instance == null) {
            instance = o0O0O0oo(SdkCore.getInstance().getContext());
        }
        return instance;
    }

    public void apply(Map<String, String> options) {
        values.putAll(options);
    }

    public final native String Oo0oOO(String filename);

    public static native String OoooOO(String pkg, Context context);

    public static native ConfigStore o0O0O0oo(Context context);

    public native boolean o0OOo0o0();

    public native String o0OOooo0(String key);

    public native String ooOOOOOO(String key, String def);

    public native String ooo0oo(String key, boolean def);

    public native boolean Oo0oo(Context context, String value);
}
