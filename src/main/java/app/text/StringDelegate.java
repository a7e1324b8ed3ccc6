package app.text;

import app.storage.kv.AppInfo;

public class StringDelegate {
    public static String decode(String data) {
        return AppInfo.decode(data);
    }
}
