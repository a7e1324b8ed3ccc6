package adsdk.core.shared.plugin.impl.app.router;

import android.app.Activity;

/**
 * Stand-in for the renamed third-party ad SDK's reward page activity, which is not part of this project: a plain
 * Activity that shows nothing.
 */
public class RewardPageActivity extends Activity {
}
