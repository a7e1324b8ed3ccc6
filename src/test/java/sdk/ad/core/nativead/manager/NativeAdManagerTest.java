package sdk.ad.core.nativead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {

    /** Its two maps are made in Java; keeping a slot in them is native. */
    @Test
    public void aManagerHasItsSlotAndViewMapsAndKeepsSlotsThroughItsNativeCode() throws Exception {
        NativeAdManager manager = new NativeAdManager();
        for (String name : new String[]{"nativeDataArray", "nativeViewArray"}) {
            Field map = NativeAdManager.class.getDeclaredField(name);
            map.setAccessible(true);
            assertEquals(0, ((SparseArray<?>) map.get(manager)).size());
        }
        assertNotNull(manager.TAG);
        try {
            manager.putNativeData(1, new Object());
        } catch (UnsatisfiedLinkError boundary) {
            assertTrue(boundary.getMessage().contains("putNativeData"));
            return;
        }
        throw new AssertionError("putNativeData is native");
    }
}
