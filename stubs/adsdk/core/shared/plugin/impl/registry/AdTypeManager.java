package adsdk.core.shared.plugin.impl.registry;

import java.util.HashSet;
import java.util.Set;

import adsdk.core.shared.plugin.impl.model.AdType;

/**
 * Stand-in for the renamed third-party ad SDK's registry of the ad types a plug-in serves, which is not part of this project.
 */
public class AdTypeManager {
    private static final AdTypeManager DEFAULT = new AdTypeManager();
    public final Set<AdType> types = new HashSet<>();

    public static AdTypeManager getDefault() {
        return DEFAULT;
    }

    public void register(AdType type) {
        types.add(type);
    }
}
