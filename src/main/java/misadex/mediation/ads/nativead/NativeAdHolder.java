/*
 * Describes a native-ad layout. A Builder collects a root View plus integer ids for
 * call-to-action, ad tag, permission, privacy, description, title, icon, close, media and logo.
 * The NativeAdHolder constructor reads these values back through the Builder's static accessors.
 * The Builder's id methods return the Builder and are implemented natively, as is ooo0oo, which
 * returns a NativeAdHolder. A caller therefore creates a Builder with the view, chains the id
 * calls, then calls ooo0oo.
 */
package misadex.mediation.ads.nativead;

import android.support.util.dXEk7eyMH;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class NativeAdHolder {

    /**
     * This is the holder's single instance field, filled from the builder's view.
     */
    public View view;

    static {
        dXEk7eyMH.classes2Init0(46);
    }

    public NativeAdHolder(@NonNull Builder builder) {
        // Reads every builder value through the static accessors; of these, only the view is
        // stored on the holder.
        int defaultValue = Builder.getDefaultValue(builder);
        int ctaId = Builder.getCtaId(builder);
        int permissionId = Builder.getPermissionId(builder);
        int privacyId = Builder.getPrivacyId(builder);
        int descId = Builder.getDescId(builder);
        int titleId = Builder.getTitleId(builder);
        int iconId = Builder.getIconId(builder);
        int closeId = Builder.getCloseId(builder);
        view = Builder.getView(builder);
        int mediaId = Builder.getMediaId(builder);
        int logoId = Builder.getLogoId(builder);
        int adTagId = Builder.getAdTagId(builder);
    }


    public native View Oo0oOO();


    public static final class Builder {

        /**
         * The id fields start at 0, Java's default for int, until something assigns them.
         */
        public int ctaId;
        public int adTagId;
        public int permissionId;
        public int privacyId;
        public int descId;
        public int titleId;
        /**
         * Always 0, because it is final and assigned once in the constructor.
         */
        public final int defaultValue;
        public int iconId;
        public int closeId;
        public int mediaId;
        public int logoId;
        public View view;

        static {
            dXEk7eyMH.classes2Init0(463);
        }

        /**
         * The view is required up front, and every id remains 0 after this constructor.
         */
        public Builder(View view) {
            Collections.emptyMap();
            defaultValue = 0;
            this.view = view;
        }

        /**
         * These static accessors take the builder explicitly and each returns one field with no
         * checks, so a null builder throws NullPointerException.
         */
        public static int getIconId(Builder builder) {
            return builder.iconId;
        }

        public static int getCloseId(Builder builder) {
            return builder.closeId;
        }

        public static View getView(Builder builder) {
            return builder.view;
        }

        public static int getDefaultValue(Builder builder) {
            return builder.defaultValue;
        }

        public static int getAdTagId(Builder builder) {
            return builder.adTagId;
        }

        public static int getMediaId(Builder builder) {
            return builder.mediaId;
        }

        public static int getPermissionId(Builder builder) {
            return builder.permissionId;
        }

        public static int getPrivacyId(Builder builder) {
            return builder.privacyId;
        }

        public static int getCtaId(Builder builder) {
            return builder.ctaId;
        }

        public static int getLogoId(Builder builder) {
            return builder.logoId;
        }

        public static int getTitleId(Builder builder) {
            return builder.titleId;
        }

        public static int getDescId(Builder builder) {
            return builder.descId;
        }

        /**
         * Each of these methods takes an int and returns a non-null Builder, so calls can be
         * chained before ooo0oo.
         */
        @NonNull
        public final native Builder OOOO0O(int id);


        @NonNull
        public final native Builder OoooOO(int id);


        @NonNull
        public final native Builder o0O0O0oo(int id);


        @NonNull
        public final native Builder o0OOo0o0(int id);

        @NonNull
        public final native Builder o0oOo0(int id);


        @NonNull
        public final native Builder ooO0oooo(int id);

        @NonNull
        public final native NativeAdHolder ooo0oo();


    }
}
