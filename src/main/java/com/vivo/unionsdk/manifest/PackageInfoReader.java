/*
 * Builds an InstalledPackageInfo describing the app's own APK by parsing it through reflection
 * rather than through PackageManager queries. load looks up the APK path and instantiates a parser
 * class by name. It then calls a parse method whose signature depends on the API level, and reads
 * five fields from the result: two activity-style lists, a service list, a string list and a
 * metadata Bundle. Entries are converted to ComponentEntry or FilterEntry objects and handed to
 * the InstalledPackageInfo. Any reflection failure is logged and yields null.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.InstalledPackageInfo;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import app.codec2.Oo0oOO;
import app.codec2.o0O0O0oo_2;

public class PackageInfoReader {
    // Reflectively parses the app's own APK and collects its declared components and metadata.
    public static InstalledPackageInfo load(Context context) {
        ApplicationInfo pkgInfo = null;
        try {
            // Flags 0 is enough because only sourceDir is used. A missing package leaves pkgInfo
            // null, and the method returns null without logging.
            pkgInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (pkgInfo == null) {
            return null;
        }
        try {
            Class[] paramTypes;
            Object[] params;
            InstalledPackageInfo info = new InstalledPackageInfo();
            // Below API 21, a constructor taking the APK path and a four-argument parse method are
            // used. Later levels use a no-argument constructor and a two-argument method.
            boolean olderSdk = Build.VERSION.SDK_INT < 21;
            if (olderSdk) {
                paramTypes = new Class[]{String.class};
            } else {
                // Null here makes createInstance pick the no-argument constructor.
                paramTypes = null;
            }
            if (olderSdk) {
                params = new Object[]{pkgInfo.sourceDir};
            } else {
                params = null;
            }
            Object instance = createInstance(o0O0O0oo_2.Oo0oOO(new byte[]{}, 24), paramTypes, params);
            String findAssetName = olderSdk
                    ? o0O0O0oo_2.Oo0oOO(new byte[]{}, 16)
                    : o0O0O0oo_2.Oo0oOO(new byte[]{}, 84);
            Method addAssetPath;
            Object obj;
            // Both branches pass 0 as the trailing int. obj receives the parsed result, and every
            // field read below comes from it.
            if (olderSdk) {
                addAssetPath = findMethod(instance, findAssetName, new Class[]{File.class, String.class, DisplayMetrics.class, Integer.TYPE});
                DisplayMetrics metrics = new DisplayMetrics();
                // The older signature requires a DisplayMetrics argument, so default values fill
                // it.
                metrics.setToDefaults();
                obj = addAssetPath.invoke(instance, new Object[]{new File(pkgInfo.sourceDir), pkgInfo.sourceDir, metrics, Integer.valueOf(0)});
            } else {
                addAssetPath = findMethod(instance, findAssetName, new Class[]{File.class, Integer.TYPE});
                obj = addAssetPath.invoke(instance, new Object[]{new File(pkgInfo.sourceDir), Integer.valueOf(0)});
            }
            // The same helper reads both activity-style lists. The Boolean decides whether entries
            // go to receivers (true) or activities (false).
            addActivityInfos(info, findField(obj, o0O0O0oo_2.Oo0oOO(new byte[]{}, 193)).get(obj), Boolean.valueOf(false));
            addActivityInfos(info, findField(obj, Oo0oOO.Oo0oOO(new byte[]{}, 245)).get(obj), Boolean.valueOf(true));
            addServices(info, findField(obj, o0O0O0oo_2.Oo0oOO(new byte[]{}, 174)).get(obj));
            // These casts throw ClassCastException if a field holds another type, and the outer
            // catch turns that into a null result.
            addComponentNames(info, (ArrayList) findField(obj, o0O0O0oo_2.Oo0oOO(new byte[]{}, 81)).get(obj));
            addMetaBundle(info, (Bundle) findField(obj, Oo0oOO.Oo0oOO(new byte[]{}, 94)).get(obj));
            return info;
        } catch (Exception e) {
            LOG.e(Oo0oOO.Oo0oOO(new byte[]{}, 204), o0O0O0oo_2.Oo0oOO(new byte[]{}, 198), e);
            return null;
        }
    }

    /**
     * Searches only public fields, including inherited ones, with no declared-field attempt first,
     * unlike findField.
     */
    private static Field findPublicField(Object instance, String name) throws NoSuchFieldException {
        Field field = instance.getClass().getField(name);
        field.setAccessible(true);
        return field;
    }

    private static void addActivityInfos(InstalledPackageInfo info, Object actListObj, Boolean isReceiver) throws IllegalAccessException, NoSuchFieldException {
        if (actListObj != null) {
            FilterEntry filterEntry;
            IntentFilter filter;
            // Each element's ActivityInfo and filter list are reached through named fields. The
            // filter field must be public because it is looked up with findPublicField.
            Iterator it = ((ArrayList) actListObj).iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                ActivityInfo activityInfo = (ActivityInfo) findField(obj, o0O0O0oo_2.Oo0oOO(new byte[]{}, 97)).get(obj);
                String validActName = activityInfo.name;
                filterEntry = new FilterEntry(validActName);
                filterEntry.setTheme(activityInfo.theme);
                // A null filter list yields an entry with no filters instead of an error.
                ArrayList<IntentFilter> filters = (ArrayList) findPublicField(obj, o0O0O0oo_2.Oo0oOO(new byte[]{}, 137)).get(obj);
                if (filters != null) {
                    Iterator it2 = filters.iterator();
                    while (it2.hasNext()) {
                        filter = (IntentFilter) it2.next();
                        filterEntry.addFilter(filter);
                    }
                }
                if (isReceiver.booleanValue()) {
                    info.addReceiver(filterEntry);
                } else {
                    info.addActivity(filterEntry);
                }
            }
        }
    }

    private static void addServices(InstalledPackageInfo info, Object serviceListObj) throws IllegalAccessException, NoSuchFieldException {
        if (serviceListObj != null) {
            Iterator it = ((ArrayList) serviceListObj).iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                // Only the ServiceInfo name is kept; service intent filters are not collected.
                info.addService(new ComponentEntry(((ServiceInfo) findField(obj, o0O0O0oo_2.Oo0oOO(new byte[]{}, 222)).get(obj)).name));
            }
        }
    }

    private static void addComponentNames(InstalledPackageInfo info, ArrayList<String> componentNames) {
        if (componentNames != null) {
            Iterator it = componentNames.iterator();
            while (it.hasNext()) {
                // Every name is wrapped as-is, so duplicates in the list become duplicate entries.
                info.addComponent(new ComponentEntry((String) it.next()));
            }
        }
    }

    private static void addMetaBundle(InstalledPackageInfo info, Bundle metaBundle) {
        if (metaBundle != null) {
            info.setMetaData(metaBundle);
        }
    }

    /**
     * Uses the no-argument constructor when classTypes is null and passes no arguments when params
     * is null. For example, below API 21 it receives {String.class} and {sourceDir}.
     */
    private static Object createInstance(String className, Class<?>[] classTypes, Object[] params) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class cls = Class.forName(className);
        Constructor construct = null;
        if (classTypes == null) {
            construct = cls.getDeclaredConstructor(new Class[0]);
        } else {
            construct = cls.getDeclaredConstructor(classTypes);
        }
        if (params == null) {
            return construct.newInstance(new Object[0]);
        }
        return construct.newInstance(params);
    }

    private static Method findMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        // getDeclaredMethod searches only the runtime class itself, not superclasses.
        // setAccessible allows calling a non-public method.
        Method method = instance.getClass().getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    /**
     * Declared fields are tried first so that private fields of the runtime class are found. A
     * NoSuchFieldException from the fallback lookup propagates to the caller.
     */
    private static Field findField(Object instance, String name) throws NoSuchFieldException {
        Field field;
        try {
            field = instance.getClass().getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            // Fall back to public fields, including inherited ones.
            field = instance.getClass().getField(name);
        }
        field.setAccessible(true);
        return field;
    }
}
