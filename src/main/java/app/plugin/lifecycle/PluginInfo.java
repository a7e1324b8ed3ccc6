package app.plugin.lifecycle;

import java.util.Map;

/**
 * Common state query shared by the plugin ad objects.
 */
public interface PluginInfo extends StatusCallback {

    Map<String, Object> getParams();

    boolean isValid();

    int getStatus();

}
