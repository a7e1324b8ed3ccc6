package com.vivo.sdkplugin.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.vivo.sdkplugin.config.AppConfig;
import com.vivo.sdkplugin.config.ConfigManager;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.session.AppVersionUtil;
import com.vivo.unionsdk.session.AuthManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's authentication through the handler chain: the parameters, then the auth dialog while not
 * authenticated, then the service app's real-name answer. (ParamValidator's error texts are hidden strings, empty
 * here, so a missing parameter is not caught.)
 */
@RunWith(RobolectricTestRunner.class)
public class HandlerChainTest {
    private Activity activity;
    private final List<Integer> failures = new ArrayList<>();
    private final AuthenticCallback callback = failures::add;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigManager.getInstance().init(activity);
    }

    private void signIn() {
        AppConfig account = new AppConfig();
        account.setOpenId("open-1");
        account.setToken("token-1");
        account.setUserId("user-1");
        ConfigManager.getInstance().saveAppConfig(activity.getPackageName(), account, null);
    }

    @Test
    public void authenticatedAppIsDecidedByTheServiceAppsAnswer() {
        signIn();
        AuthManager.getInstance().notifySuccess();
        AuthManager.getInstance().authenticate(callback, activity, "app-1");
        AppVersionUtil.getInstance().notifyCommandResult(3);
        assertEquals(List.of(3), failures);

        AuthManager.getInstance().notifySuccess();
        AuthManager.getInstance().authenticate(callback, activity, "app-1");
        AppVersionUtil.getInstance().notifyCommandResult(0);
        assertEquals(List.of(3), failures);
        assertTrue(AuthManager.getInstance().check("app-1"));
    }

    @Test
    public void appNotYetAuthenticatedIsSentToTheAuthDialog() {
        signIn();
        AuthManager.getInstance().notifyFailure(0);
        failures.clear();
        AuthManager.getInstance().authenticate(callback, activity, "app-1");
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of(), failures);
    }
}
