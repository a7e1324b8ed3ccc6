package com.vivo.unionsdk.manifest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.IntentFilter;
import android.os.Bundle;

import com.vivo.unionsdk.InstalledPackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The comparison ManifestVerifier makes between the expected manifest (asset XML, here built by hand because the
 * asset's name and tags are hidden strings) and the installed package: any difference ends in an exception, and so
 * does a config asset that can't be read.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestComparisonTest {
    private static IntentFilter filter(String... actions) {
        IntentFilter f = new IntentFilter();
        for (String a : actions) {
            f.addAction(a);
        }
        f.addCategory("android.intent.category.DEFAULT");
        return f;
    }

    private static FilterEntry activity(int theme, IntentFilter... filters) {
        FilterEntry entry = new FilterEntry("com.example.PayActivity");
        entry.setTheme(theme);
        for (IntentFilter f : filters) {
            entry.addFilter(f);
        }
        return entry;
    }

    /** Runs every check on the two models, then the report; returns the report's message, or null if none. */
    private static String verify(IntentConfig expected, InstalledPackageInfo installed) throws Exception {
        ManifestVerifier verifier = new ManifestVerifier(RuntimeEnvironment.getApplication());
        for (String check : new String[]{"checkComponents", "checkForbiddenServices", "checkForbiddenComponents",
                "checkRequiredComponents", "checkMetaData"}) {
            Method m = ManifestVerifier.class.getDeclaredMethod(check, IntentConfig.class, InstalledPackageInfo.class);
            m.setAccessible(true);
            m.invoke(verifier, expected, installed);
        }
        Method report = ManifestVerifier.class.getDeclaredMethod("reportProblems");
        report.setAccessible(true);
        try {
            report.invoke(verifier);
            return null;
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
            return e.getCause().getMessage();
        }
    }

    private static Bundle meta(String value) {
        Bundle meta = new Bundle();
        meta.putString("channel", value);
        return meta;
    }

    @Test
    public void sameActivitiesFiltersAndMetaDataPass() throws Exception {
        IntentConfig expected = new IntentConfig();
        InstalledPackageInfo installed = new InstalledPackageInfo();
        expected.addEntry(activity(7, filter("a", "b")));
        installed.addActivity(activity(7, filter("b", "a")));
        expected.addMetaData(new MetaDataItem("channel", "v1"));
        installed.setMetaData(meta("v1"));
        assertNull(verify(expected, installed));
    }

    @Test
    public void eachDifferenceFails() throws Exception {
        for (String c : new String[]{"theme", "filter", "extra", "missing", "required", "receiver", "service", "meta"}) {
            IntentConfig expected = new IntentConfig();
            InstalledPackageInfo installed = new InstalledPackageInfo();
            expected.addEntry(activity(7, filter("a")));
            FilterEntry installedActivity = activity("theme".equals(c) ? 8 : 7, "filter".equals(c) ? filter("a", "x") : filter("a"));
            installed.addActivity(installedActivity);
            if ("extra".equals(c)) {
                installedActivity.addFilter(filter("y"));
            } else if ("missing".equals(c)) {
                expected.addEntry(new FilterEntry("com.example.Other"));
            } else if ("required".equals(c)) {
                expected.addComponent(new ComponentEntry("com.example.Needed"));
            } else if ("receiver".equals(c)) {
                expected.addFilter(new FilterEntry("com.example.Banned"));
                installed.addReceiver(new FilterEntry("com.example.Banned"));
            } else if ("service".equals(c)) {
                expected.addEntry(new ComponentEntry("com.example.BannedService"));
                installed.addService(new ComponentEntry("com.example.BannedService"));
            } else if ("meta".equals(c)) {
                expected.addMetaData(new MetaDataItem("channel", "v1"));
                installed.setMetaData(meta("v2"));
            }
            assertNotNull(c, verify(expected, installed));
        }
    }

    @Test
    public void aMissingConfigAssetFailsTheCheck() {
        ManifestVerifier verifier = new ManifestVerifier(RuntimeEnvironment.getApplication());
        assertThrows(IllegalArgumentException.class, verifier::doTask);
    }
}
