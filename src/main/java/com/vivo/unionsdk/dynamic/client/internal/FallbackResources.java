/*
 * Wraps an Android Resources object so that each lookup first tries the assets and configuration
 * passed to its constructor. When that call throws, the same call is repeated on the resources of
 * a stored Context. Only when the second attempt also throws is the exception handed to the crash
 * reporter. After that, most lookups that return objects, colors or identifiers rethrow it, while
 * boolean, dimension, fraction and integer lookups return a fixed default, and the void value and
 * configuration methods return normally. A few methods, such as getDisplayMetrics and the bundle
 * parsers, have no second source and only report and rethrow, and getConfiguration reverses the
 * order by asking the application context first.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Movie;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.vivo.unionsdk.dynamic.stability.CrashReporter;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Resources that retry a failed lookup against the given context's resources
 * and report the failure when that lookup fails as well.
 */
public class FallbackResources extends Resources{

    /**
     * Second source for every failed lookup, read on each fallback and never reassigned. If it is
     * null, each fallback throws a NullPointerException inside the inner try, which is then
     * reported like any other second failure.
     */
    private final Context context;

    /**
     * The three platform arguments go to the superclass, which is the first place every lookup
     * goes; the context is kept only for the retry path.
     */
    public FallbackResources(Context context, AssetManager assets, DisplayMetrics metrics,
            Configuration config) {
        super(assets, metrics, config);
        this.context = context;
    }

    /**
     * Most overrides below follow this shape: the superclass call, then the same call on
     * context.getResources(), then report and rethrow. The first exception e is dropped once the
     * retry runs, so on these paths the reporter only sees the failure from the context's
     * resources.
     */
    @Override public XmlResourceParser getAnimation(int id) {
        try {
            return super.getAnimation(id);
        } catch (Exception e) {
            try {
                return context.getResources().getAnimation(id);
            } catch (Exception e1){
                // Rethrowing e1 compiles without a throws clause because the try block can only
                // throw unchecked exceptions, and Java's precise rethrow lets a catch of Exception
                // pass those on unchanged.
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    /**
     * When the boolean is missing from both sources the caller gets false rather than an
     * exception, so a stored false and a failed lookup look the same.
     */
    @Override public boolean getBoolean(int id) {
        try {
            return super.getBoolean(id);
        } catch (Exception e) {
            try {
                return context.getResources().getBoolean(id);
            } catch (Exception e1) {
                CrashReporter.getInstance().report(e1, false);
                return false;
            }
        }
    }

    @Override public int getColor(int id) {
        try {
            return super.getColor(id);
        } catch (Exception e) {
            try {
                return context.getResources().getColor(id);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    @Override public ColorStateList getColorStateList(int id) {
        try {
            return super.getColorStateList(id);
        } catch (Exception e) {
            try {
                return context.getResources().getColorStateList(id);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    /**
     * Unlike the other getters, the application context's configuration is preferred here, and
     * this object's own configuration is used only if that call throws. Neither branch reports
     * anything.
     */
    @Override public Configuration getConfiguration() {
        try {
            return context.getApplicationContext().getResources().getConfiguration();
        } catch (Exception e) {
            return super.getConfiguration();
        }
    }

    /**
     * After two failures, control falls out of both catch blocks to the return below, so a missing
     * dimension reads as 0f. A view sized from it would, for example, end up 0 pixels wide instead
     * of crashing.
     */
    @Override public float getDimension(int id) {
        try {
            return super.getDimension(id);
        } catch (Exception e) {
            try {
                return context.getResources().getDimension(id);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, false);
            }
        }
        return 0;
    }

    @Override public int getDimensionPixelOffset(int id) {
        try {
            return super.getDimensionPixelOffset(id);
        } catch (Exception e) {
            try {
                return context.getResources().getDimensionPixelOffset(id);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, false);
                return 0;
            }
        }
    }

    /**
     * As with getDimension, both pixel variants yield 0 after two failures, and the report passes
     * the flag false.
     */
    @Override public int getDimensionPixelSize(int id) {
        try {
            return super.getDimensionPixelSize(id);
        } catch (Exception e) {
            try {
                return context.getResources().getDimensionPixelSize(id);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, false);
                return 0;
            }
        }
    }

    /**
     * There is no lookup id to retry with, so a failure here is reported with the flag false and
     * rethrown without trying a second source.
     */
    @Override public DisplayMetrics getDisplayMetrics() {
        try {
            return super.getDisplayMetrics();
        } catch (Exception e) {
            CrashReporter.getInstance().report(e, false);
            throw e;
        }
    }

    @Override public Drawable getDrawable(int id) {
        try {
            return super.getDrawable(id);
        } catch (Exception e) {
            try {
                return context.getResources().getDrawable(id);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    @Override public Drawable getDrawableForDensity(int id, int density) {
        try {
            return super.getDrawableForDensity(id, density);
        } catch (Exception e) {
            try {
                return context.getResources().getDrawableForDensity(id, density);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    @Override public Typeface getFont(int id) {
        try {
            return super.getFont(id);
        } catch (Exception e) {
            try {
                // Resources.getFont was added in API 26, so on older devices the context's
                // resources are not asked; the first exception is reported and thrown instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    CrashReporter.getInstance().report(e, true);
                    // This throw lands in the catch just below, so on those devices the same
                    // exception is reported twice, once here and once as e1, before it leaves the
                    // method.
                    throw e;
                }
                return context.getResources().getFont(id);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    /**
     * Fractions default to 0 after two failures; base and pbase are passed unchanged to both
     * attempts.
     */
    @Override public float getFraction(int id, int base, int pbase) {
        try {
            return super.getFraction(id, base, pbase);
        } catch (Exception e) {
            try {
                return context.getResources().getFraction(id, base, pbase);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, false);
                return 0;
            }
        }
    }

    /**
     * Name lookups retry the same name, type and package against the context's resources, and a
     * failure of both is rethrown rather than turned into 0.
     */
    @Override public int getIdentifier(String name, String defType, String defPackage) {
        try {
            return super.getIdentifier(name, defType, defPackage);
        } catch (Exception e) {
            try {
                return context.getResources().getIdentifier(name, defType, defPackage);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    @Override public int[] getIntArray(int id) {
        try {
            return super.getIntArray(id);
        } catch (Exception e) {
            try {
                return context.getResources().getIntArray(id);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    /**
     * Unlike the dimension getters, a double failure here yields -1, and the report is sent with
     * the flag true even though nothing is thrown.
     */
    @Override public int getInteger(int id) {
        try {
            return super.getInteger(id);
        } catch (Exception e) {
            try {
                return context.getResources().getInteger(id);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                return -1;
            }
        }
    }

    @Override public XmlResourceParser getLayout(int id) {
        try {
            return super.getLayout(id);
        } catch (Exception e) {
            try {
                return context.getResources().getLayout(id);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    @Override public Movie getMovie(int id) {
        try {
            return super.getMovie(id);
        } catch (Exception e) {
            try {
                return context.getResources().getMovie(id);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    /**
     * The varargs format arguments are forwarded to both attempts, so formatting runs again on the
     * retry.
     */
    @Override public String getQuantityString(int id, int quantity, Object... formatArgs) {
        try {
            return super.getQuantityString(id, quantity, formatArgs);
        } catch (Exception e) {
            try {
                return context.getResources().getQuantityString(id, quantity, formatArgs);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    @Override public CharSequence getQuantityText(int id, int quantity) {
        try {
            return super.getQuantityText(id, quantity);
        } catch (Exception e) {
            try {
                return context.getResources().getQuantityText(id, quantity);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    @Override public String getResourceEntryName(int resid) {
        try {
            return super.getResourceEntryName(resid);
        } catch (Exception e) {
            try {
                return context.getResources().getResourceEntryName(resid);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    @Override public String getResourceName(int resid) {
        try {
            return super.getResourceName(resid);
        } catch (Exception e) {
            try {
                return context.getResources().getResourceName(resid);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    @Override public String getResourcePackageName(int resid) {
        try {
            return super.getResourcePackageName(resid);
        } catch (Exception e) {
            try {
                return context.getResources().getResourcePackageName(resid);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    @Override public String getResourceTypeName(int resid) {
        try {
            return super.getResourceTypeName(resid);
        } catch (Exception e) {
            try {
                return context.getResources().getResourceTypeName(resid);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    /**
     * This retry goes through context.getString instead of context.getResources(), and its failure
     * is reported and rethrown like the others.
     */
    @Override public String getString(int id) {
        try {
            return super.getString(id);
        } catch (Exception e) {
            try {
                return context.getString(id);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    @Override public String[] getStringArray(int id) {
        try {
            return super.getStringArray(id);
        } catch (Exception e) {
            try {
                return context.getResources().getStringArray(id);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    @Override public CharSequence getText(int id) {
        try {
            return super.getText(id);
        } catch (Exception e) {
            try {
                // Like getString, the retry calls the Context method directly rather than its
                // Resources.
                return context.getText(id);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    @Override public CharSequence[] getTextArray(int id) {
        try {
            return super.getTextArray(id);
        } catch (Exception e) {
            try {
                return context.getResources().getTextArray(id);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    /**
     * The result is written into outValue, so on a double failure the method returns normally
     * after reporting. The caller gets no exception and only whatever the failed calls left in
     * outValue.
     */
    @Override public void getValue(int id, TypedValue outValue, boolean resolveRefs) {
        try {
            super.getValue(id, outValue, resolveRefs);
        } catch (Exception e) {
            try {
                context.getResources().getValue(id, outValue, resolveRefs);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, false);
            }
        }
    }

    /**
     * Handled the same quietly as getValue: report with the flag false, then return.
     */
    @Override public void getValueForDensity(int id, int density, TypedValue outValue,
            boolean resolveRefs) {
        try {
            super.getValueForDensity(id, density, outValue, resolveRefs);
        } catch (Exception e) {
            try {
                context.getResources().getValueForDensity(id, density, outValue, resolveRefs);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, false);
            }
        }
    }

    @Override public XmlResourceParser getXml(int id) {
        try {
            return super.getXml(id);
        } catch (Exception e) {
            try {
                return context.getResources().getXml(id);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    /**
     * The retry passes the same AttributeSet and attribute ids, and the returned TypedArray comes
     * from whichever Resources succeeded.
     */
    @Override public TypedArray obtainAttributes(AttributeSet set, int[] attrs) {
        try {
            return super.obtainAttributes(set, attrs);
        } catch (Exception e) {
            try {
                return context.getResources().obtainAttributes(set, attrs);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    @Override public TypedArray obtainTypedArray(int id) {
        try {
            return super.obtainTypedArray(id);
        } catch (Exception e) {
            try {
                return context.getResources().obtainTypedArray(id);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    /**
     * The returned stream is the caller's to close, whichever source opened it.
     */
    @Override public InputStream openRawResource(int id) {
        try {
            return super.openRawResource(id);
        } catch (Exception e) {
            try {
                return context.getResources().openRawResource(id);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    @Override public AssetFileDescriptor openRawResourceFd(int id) {
        try {
            return super.openRawResourceFd(id);
        } catch (Exception e) {
            try {
                return context.getResources().openRawResourceFd(id);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    /**
     * Bundle parsing has no fallback: a failure is reported with the flag false and rethrown. The
     * declared XmlPullParserException is what lets the catch of Exception rethrow a checked
     * exception here.
     */
    @Override public void parseBundleExtra(String tagName, AttributeSet attrs,
            Bundle outBundle) throws XmlPullParserException {
        try {
            super.parseBundleExtra(tagName, attrs, outBundle);
        } catch (Exception e) {
            CrashReporter.getInstance().report(e, false);
            throw e;
        }
    }

    /**
     * Same as parseBundleExtra, with IOException also declared so that both checked types pass
     * through the rethrow.
     */
    @Override public void parseBundleExtras(XmlResourceParser parser, Bundle outBundle)
            throws IOException, XmlPullParserException {
        try {
            super.parseBundleExtras(parser, outBundle);
        } catch (Exception e) {
            CrashReporter.getInstance().report(e, false);
            throw e;
        }
    }

    /**
     * If updating this object fails, the new configuration and metrics are applied to the
     * context's resources instead. A second failure is reported and swallowed.
     */
    @Override public void updateConfiguration(Configuration config, DisplayMetrics metrics) {
        try {
            super.updateConfiguration(config, metrics);
        } catch (Exception e) {
            try {
                context.getResources().updateConfiguration(config, metrics);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, false);
            }
        }
    }

    /**
     * The string overload of getValue looks the value up by name and, like the id overload,
     * reports and returns on a double failure.
     */
    @Override public void getValue(String name, TypedValue outValue, boolean resolveRefs) {
        try {
            super.getValue(name, outValue, resolveRefs);
        } catch (Exception e) {
            try {
                context.getResources().getValue(name, outValue, resolveRefs);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, false);
            }
        }
    }

    /**
     * Themed lookups on the context's resources need API 23, so below that the first exception is
     * reported and thrown. As in getFont, it is then reported again by the inner catch.
     */
    @Override public int getColor(int id, Theme theme) {
        try {
            return super.getColor(id, theme);
        } catch (Exception e) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    CrashReporter.getInstance().report(e, true);
                    throw e;
                }
                return context.getResources().getColor(id, theme);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    /**
     * Same API 23 guard and double report as the themed getColor above.
     */
    @Override public ColorStateList getColorStateList(int id, Theme theme) {
        try {
            return super.getColorStateList(id, theme);
        } catch (Exception e) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    CrashReporter.getInstance().report(e, true);
                    throw e;
                }
                return context.getResources().getColorStateList(id, theme);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    /**
     * Themed drawable overloads retry without a version check, passing the same Theme to the
     * context's resources.
     */
    @Override public Drawable getDrawable(int id, Theme theme) {
        try {
            return super.getDrawable(id, theme);
        } catch (Exception e) {
            try {
                return context.getResources().getDrawable(id, theme);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    @Override public Drawable getDrawableForDensity(int id, int density, Theme theme) {
        try {
            return super.getDrawableForDensity(id, density, theme);
        } catch (Exception e) {
            try {
                return context.getResources().getDrawableForDensity(id, density, theme);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    @Override public String getQuantityString(int id, int quantity) {
        try {
            return super.getQuantityString(id, quantity);
        } catch (Exception e) {
            try {
                return context.getResources().getQuantityString(id, quantity);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    /**
     * As with getString(int), the retry uses context.getString with the same format arguments.
     */
    @Override public String getString(int id, Object... formatArgs) {
        try {
            return super.getString(id, formatArgs);
        } catch (Exception e) {
            try {
                return context.getString(id,  formatArgs);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    /**
     * The def value is passed to both attempts, and Resources.getText returns def for an id it
     * cannot find, so the fallback only runs when the superclass actually throws.
     */
    @Override public CharSequence getText(int id, CharSequence def) {
        try {
            return super.getText(id, def);
        } catch (Exception e) {
            try {
                return context.getResources().getText(id, def);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

    /**
     * The same TypedValue is handed to the retry to receive the resource's value when the first
     * call fails.
     */
    @Override public InputStream openRawResource(int id, TypedValue value) {
        try {
            return super.openRawResource(id, value);
        } catch (Exception e) {
            try {
                return context.getResources().openRawResource(id, value);
            } catch (Exception e1){
                CrashReporter.getInstance().report(e1, true);
                throw e1;
            }
        }
    }

}
