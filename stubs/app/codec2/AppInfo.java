package app.codec2;

/**
 * Stand-in for the string protector's runtime decoder AppInfo, which is not part of this project.
 * It decodes nothing: it returns the text it is given.
 */
public final class AppInfo {

    private AppInfo() {
    }

    public static String decode(String data) {
        return data;
    }
}
