package app.appinfo;

public class FallbackAppInfo extends BaseAppInfo {

    public FallbackAppInfo(int type) {
        super(type);
    }
}
