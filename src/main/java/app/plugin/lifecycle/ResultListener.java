package app.plugin.lifecycle;

import java.util.List;

import adsdk.mediation.core.bridge.result.ResultData;

/**
 * Callbacks for an ad list, with items addressed by index.
 */
public interface ResultListener {

    void onListLoaded(List<String> positions);

    void onFailed(String adUnitId);

    void onItemChanged(int index, ResultData items);

    void onStatusChanged(int status);

    void onClosed(int index);

    void onClicked(int index);

}
