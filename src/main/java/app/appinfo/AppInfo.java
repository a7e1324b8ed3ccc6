package app.appinfo;

public interface AppInfo {
    String getAppId();
    String getVersionName();
    String getVersionCode();
    String getPackageName();
}
