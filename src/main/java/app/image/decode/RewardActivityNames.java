package app.image.decode;

import adsdk.core.shared.plugin.impl.app.router.RewardPageActivity;

/**
 * Names the activity that shows a reward ad's page.
 */
public class RewardActivityNames {
    public static String getActivityClassName() {
        return RewardPageActivity.class.getName();
    }
}
