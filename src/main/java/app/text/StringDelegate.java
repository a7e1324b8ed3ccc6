package app.text;

import app.codec2.AppInfo;

public class StringDelegate {
    public static String decode(String data) {
        return AppInfo.decode(data);
    }
}
