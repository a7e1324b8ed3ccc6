package app.appinfo;

public class ManifestAppInfo extends BaseAppInfo {

    public ManifestAppInfo(int type) {
        super(type);
    }
}
