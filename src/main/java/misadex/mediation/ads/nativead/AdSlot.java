package misadex.mediation.ads.nativead;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import ad.base.AdParam;

/**
 * One loaded native ad as the overlay views bind it: its request, its texts and media view, the settings of its host,
 * and where the clicks on its privacy, introduction and permission links go.
 */
public abstract class AdSlot {
    private final Context context;
    private final AdParam param;
    private final Holder host = new Holder();
    public ClickArea clickListener;

    public AdSlot(Context context, AdParam param) {
        this.context = context;
        this.param = param;
    }

    public AdParam getADParam() {
        return param;
    }

    public Holder getHost() {
        return host;
    }

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getButtonText();

    public abstract View getMediaView();

    public void onViewClick(ClickArea.Action action, View view) {
        if (clickListener != null) {
            clickListener.onViewClick(action, view);
        }
    }

    /** Settings that the host of the ad sets by key. */
    public static class Holder {
        public final Map<String, String> settings = new HashMap<>();

        public void configure(String key, String value) {
            settings.put(key, value);
        }
    }

    /** Takes the clicks on the links that an ad view shows. */
    public interface ClickArea {
        enum Action { PRIVACY, INTRODUCE, PERMISSION }

        void onViewClick(Action action, View view);
    }

    public interface DownloadListener {
        void downloadFailed(int code, String message);

        void downloadActive(int percent);

        void downloadFinished();

        void appInstalled();
    }

    public interface RiskListener {
    }

    public interface StateListener {
    }
}
