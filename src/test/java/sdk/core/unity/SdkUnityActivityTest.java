package sdk.core.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SdkUnityActivityTest {

    @Test
    public void launcherResolvesAndRunsItsJavaSetupUpToTheNativeOnCreate() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SdkUnityActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<SdkUnityActivity> controller = Robolectric.buildActivity(SdkUnityActivity.class, launch);
        SdkUnityActivity activity = controller.get();
        assertTrue(activity.payList.isEmpty() && activity.tradeList.isEmpty() && activity.tradeInfoList.isEmpty());
        assertNull(activity.gameManager);
        try {
            controller.create();
            fail("onCreate is native and has no library here");
        } catch (UnsatisfiedLinkError e) {
            assertTrue(e.getMessage(), e.getMessage().contains("SdkUnityActivity.onCreate"));
        }
    }
}
