package app.appinfo;

public abstract class BaseAppInfo implements AppInfo {
    public String appId;
    public String versionName;
    public String versionCode;
    public String packageName;

    public BaseAppInfo(int type) {}
    
    @Override
    public String getAppId() { return appId; }
    
    @Override
    public String getVersionName() { return versionName; }
    
    @Override
    public String getVersionCode() { return versionCode; }
    
    @Override
    public String getPackageName() { return packageName; }
}
