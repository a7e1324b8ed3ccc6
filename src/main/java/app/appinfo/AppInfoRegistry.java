package app.appinfo;

public class AppInfoRegistry {
    public static final AppInfoRegistry instance = new AppInfoRegistry();
    public final AppInfo configInfo = new ConfigAppInfo(1);
    public final AppInfo manifestInfo = new ManifestAppInfo(2);
    public final AppInfo fallbackInfo = new FallbackAppInfo(3);

    public static AppInfoRegistry getInstance() {
        return instance;
    }
    

    public AppInfo getInfo(int declaredType) {
        switch (declaredType) {
            case 1: return configInfo;
            case 2: return manifestInfo;
            case 3: return fallbackInfo;
            default: return new BaseAppInfo(0) {};
        }
    }
}
