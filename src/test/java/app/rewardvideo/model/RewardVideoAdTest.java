package app.rewardvideo.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.shared.plugin.impl.app.router.AdRouter;
import adsdk.core.shared.plugin.impl.app.router.RewardPageLauncher;
import adsdk.core.shared.plugin.impl.data.AdData;
import app.image.decode.RewardActivityNames;
import app.plugin.events.AdEvent;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> errors = new ArrayList<>();

    private RewardVideoAd rewardAd(AdData data) {
        RewardVideoAd ad = new RewardVideoAd();
        ad.adData = data;
        ad.callback = (AdEvent event) -> {
            assertEquals(107, event.getType());
            errors.add(event.getData(Integer.class));
        };
        return ad;
    }

    private static AdData adData(String objectId) {
        AdData data = new AdData();
        data.objectId = objectId;
        data.appId = "app-1";
        data.preloaded = true;
        return data;
    }

    @Test
    public void aShowOfALoadedPageAdOpensTheRewardPageWithTheAdsIds() {
        AdData data = adData("obj-page");
        RewardVideoAd ad = rewardAd(data);
        ad.pageType = PageType.PAGE;

        ad.attachActivity(activity);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardActivityNames.getActivityClassName(), page.getComponent().getClassName());
        assertEquals("rewardPage", page.getStringExtra("gdt_activity_delegate_name"));
        assertEquals("app-1", page.getStringExtra("appid"));
        assertEquals("obj-page", page.getStringExtra("objectId"));
        RewardPageLauncher launcher = AdRouter.get("obj-page", RewardPageLauncher.class);
        assertSame(data, launcher.ad);
        assertSame(ad, launcher.owner);
        assertTrue(ad.isReady());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), errors);
    }

    @Test
    public void aShowIsRefusedWithoutActivityAdOrWhenShownOrExpired() {
        rewardAd(adData("a")).attachActivity(null);
        rewardAd(null).attachActivity(activity);
        RewardVideoAd shown = rewardAd(adData("b"));
        shown.loading = true;
        shown.attachActivity(activity);
        RewardVideoAd expired = rewardAd(adData("c"));
        expired.createTime = SystemClock.elapsedRealtime() - 1;
        expired.attachActivity(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(4001, 4014, 4015, 5012), errors);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The video route asks the SDK to prepare the page; the stand-in has no SDK, so that fails, and then lost code. */
    @Test
    public void aShowOfAVideoAdAsksForTheRewardPageAndReportsItsFailure() {
        AdData data = adData("obj-video");
        RewardVideoAd ad = rewardAd(data);
        ad.pageType = PageType.MEDIA;
        try {
            ad.attachActivity(activity);
        } catch (NullPointerException lostCode) {
            // prepareRewardPage ends in `throw null`
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(ad, AdRouter.get("obj-video", RewardPageLauncher.class).owner);
        assertEquals(List.of(adsdk.core.shared.plugin.impl.provider.AdSdkProvider.NO_SDK), errors);
    }
}
