package adkit.mobile.ads.sdk.internal.registry;

import java.util.HashSet;
import java.util.Set;

import adkit.mobile.ads.sdk.internal.common.AdType;

/**
 * Stand-in for the renamed third-party ad SDK's registry of the ad types a plug-in serves, which is not part of this project.
 */
public class PluginRegistry {
    private static final PluginRegistry INSTANCE = new PluginRegistry();
    public final Set<AdType> types = new HashSet<>();

    public static PluginRegistry getInstance() {
        return INSTANCE;
    }

    public void register(AdType type) {
        types.add(type);
    }
}
