package app.bridge.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Options of the SDK: debug mode and log level.
 */
public class SdkConfig {

    public static final String DEBUG = "debug";
    public static final String LOG_LEVEL = "log_level";

    private final Map<String, String> options;

    private SdkConfig(Map<String, String> options) {
        this.options = options;
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public static class ConfigBuilder {

        private final Map<String, String> options = new HashMap<>();

        public ConfigBuilder useDefaults() {
            options.put(DEBUG, "false");
            options.put(LOG_LEVEL, "info");
            return this;
        }

        public ConfigBuilder setDebugMode(boolean debug) {
            options.put(DEBUG, String.valueOf(debug));
            return this;
        }

        public ConfigBuilder useVerboseLog() {
            options.put(LOG_LEVEL, "verbose");
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(new HashMap<>(options));
        }
    }
}
