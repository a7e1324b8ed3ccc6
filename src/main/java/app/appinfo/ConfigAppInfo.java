package app.appinfo;

public class ConfigAppInfo extends BaseAppInfo {

    public ConfigAppInfo(int type) {
        super(type);
    }
}
