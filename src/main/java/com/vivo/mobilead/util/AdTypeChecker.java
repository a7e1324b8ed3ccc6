/*
 * Answers, through static predicates, whether an ad source of the Tt, Gdt or Ks family can serve a
 * given ad type, by trying to load classes with Class.forName on names produced by StringDecoder
 * or StringDecoderAlt. Each family has a private gate (hasTtCore, hasGdtCore, hasKsCore) that
 * loads one class and then defers to a version check in the sdkcheck package. The per-type probes
 * call that gate first, then load one or two more classes, and finally require AdManager's
 * third-SDK object to report both the family and isThird. The canUse methods map ad types 1, 2, 3,
 * 5, 9 and 51 onto those probes and answer false for any other type. No fields exist, so every
 * call repeats the class lookups and AdManager queries.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.sdkcheck.KsSdkCheck;
import com.vivo.mobilead.util.sdkcheck.TtSdkCheck;
import com.vivo.mobilead.util.sdkcheck.VivoSdkCheck;
import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class AdTypeChecker {
    /**
     * Only ClassNotFoundException is caught in this and the other per-type probes, unlike the
     * gates, which catch Exception. Any other exception from decoding or from AdManager therefore
     * reaches the caller instead of becoming false.
     */
    public static boolean hasTtThird() {
        if (!hasTtCore()) {
            return false;
        }
        try {
            Class.forName(StringDecoderAlt.decode(new byte[]{}, 97));
            // Both flags must hold, and && short-circuits, so isThird is read only after isTt is
            // true.
            return AdManager.getInstance().getThirdSdk().isTt() && AdManager.getInstance().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Same shape as hasTtThird but behind hasGdtCore and the isGdt flag; canUseGdt and canUseMixed
     * pick it for ad type 2.
     */
    public static boolean hasGdtThird() {
        if (!hasGdtCore()) {
            return false;
        }
        try {
            Class.forName(StringDecoderAlt.decode(new byte[]{}, 50));
            return AdManager.getInstance().getThirdSdk().isGdt() && AdManager.getInstance().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Differs from hasGdtThird only in the decoder and key used for the probed class; nothing in
     * this class calls it.
     */
    public static boolean hasGdtThirdAlt() {
        if (!hasGdtCore()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 196));
            return AdManager.getInstance().getThirdSdk().isGdt() && AdManager.getInstance().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Chosen by canUseGdt for ad type 3.
     */
    public static boolean hasGdtThirdB() {
        if (!hasGdtCore()) {
            return false;
        }
        try {
            Class.forName(StringDecoderAlt.decode(new byte[]{}, 248));
            return AdManager.getInstance().getThirdSdk().isGdt() && AdManager.getInstance().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Both classes must resolve; if the first is missing, the second lookup is skipped and the
     * result is false. Used for ad type 5 in canUseGdt and canUseMixed.
     */
    public static boolean hasGdtDualClass() {
        if (!hasGdtCore()) {
            return false;
        }
        try {
            Class.forName(StringDecoderAlt.decode(new byte[]{}, 83));
            Class.forName(StringDecoder.decode(new byte[]{}, 178));
            return AdManager.getInstance().getThirdSdk().isGdt() && AdManager.getInstance().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Two-class probe for ad type 51 in canUseGdt and canUseMixed.
     */
    public static boolean hasGdtDualClassB() {
        if (!hasGdtCore()) {
            return false;
        }
        try {
            Class.forName(StringDecoderAlt.decode(new byte[]{}, 42));
            Class.forName(StringDecoderAlt.decode(new byte[]{}, 159));
            return AdManager.getInstance().getThirdSdk().isGdt() && AdManager.getInstance().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Chosen for ad type 9 in canUseGdt and canUseMixed.
     */
    public static boolean hasGdtThirdC() {
        if (!hasGdtCore()) {
            return false;
        }
        try {
            Class.forName(StringDecoderAlt.decode(new byte[]{}, 236));
            return AdManager.getInstance().getThirdSdk().isGdt() && AdManager.getInstance().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Chosen for ad type 1 in canUseGdt and canUseMixed.
     */
    public static boolean hasGdtThirdD() {
        if (!hasGdtCore()) {
            return false;
        }
        try {
            Class.forName(StringDecoderAlt.decode(new byte[]{}, 191));
            return AdManager.getInstance().getThirdSdk().isGdt() && AdManager.getInstance().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * True only when the first class loads and the second does not. A missing first class gives
     * false whatever the second does. There is no version or AdManager check here.
     */
    public static boolean isLegacyClassAbsent() {
        try {
            // Same decoder call and key as the class probe in hasGdtCore.
            Class.forName(StringDecoderAlt.decode(new byte[]{}, 243));
        } catch (ClassNotFoundException e) {
            return false;
        }
        try {
            Class.forName(StringDecoderAlt.decode(new byte[]{}, 153));
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        }
    }

    /**
     * Gate for every Gdt probe. Because the class probe runs before the version check,
     * VivoSdkCheck is consulted only when that class is present. Catching Exception turns decoding
     * or version-check failures into false.
     */
    private static boolean hasGdtCore() {
        try {
            Class.forName(StringDecoderAlt.decode(new byte[]{}, 243));
            return VivoSdkCheck.isExpectedRomVersion();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Present-then-absent check like isLegacyClassAbsent. Its first probe uses the same decoder
     * and key as the first class in hasKsDualClass.
     */
    public static boolean hasNoLegacyMarker() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 146));
        } catch (ClassNotFoundException e) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 15));
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        }
    }

    /**
     * Gate for every Ks probe; KsSdkCheck runs only after the class loads, and any Exception along
     * the way yields false.
     */
    private static boolean hasKsCore() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 246));
            return KsSdkCheck.isKsSdkVersionMatch();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Gate for every Tt probe; TtSdkCheck runs only after the class loads, and any Exception
     * yields false.
     */
    private static boolean hasTtCore() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 243));
            return TtSdkCheck.isTtSdkVersionMatch();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Present-then-absent check whose two names come from different decoders; the result is true
     * only when the first loads and the second fails.
     */
    public static boolean isPairAbsent() {
        try {
            Class.forName(StringDecoderAlt.decode(new byte[]{}, 185));
        } catch (ClassNotFoundException e) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 165));
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        }
    }

    /**
     * Pure presence test with no gate, version or AdManager condition. Because Exception is
     * caught, decoding failures also give false.
     */
    public static boolean hasBaseClass() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 197));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Needs the Ks gate, two classes and the isKs and isThird flags; nothing in this class calls
     * it.
     */
    public static boolean hasKsDualClass() {
        if (!hasKsCore()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 146));
            Class.forName(StringDecoderAlt.decode(new byte[]{}, 233));
            return AdManager.getInstance().getThirdSdk().isKs() && AdManager.getInstance().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * The only Ks probe reachable through the canUse methods: canUseMixed picks it for ad type 3.
     */
    public static boolean hasKsThird() {
        if (!hasKsCore()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 170));
            return AdManager.getInstance().getThirdSdk().isKs() && AdManager.getInstance().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Same pattern as hasKsThird with a different probed class; not referenced within this class.
     */
    public static boolean hasKsThirdB() {
        if (!hasKsCore()) {
            return false;
        }
        try {
            Class.forName(StringDecoderAlt.decode(new byte[]{}, 194));
            return AdManager.getInstance().getThirdSdk().isKs() && AdManager.getInstance().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean hasKsThirdC() {
        if (!hasKsCore()) {
            return false;
        }
        try {
            Class.forName(StringDecoderAlt.decode(new byte[]{}, 48));
            return AdManager.getInstance().getThirdSdk().isKs() && AdManager.getInstance().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean hasKsThirdD() {
        if (!hasKsCore()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 53));
            return AdManager.getInstance().getThirdSdk().isKs() && AdManager.getInstance().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean hasKsThirdE() {
        if (!hasKsCore()) {
            return false;
        }
        try {
            Class.forName(StringDecoderAlt.decode(new byte[]{}, 122));
            return AdManager.getInstance().getThirdSdk().isKs() && AdManager.getInstance().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Chosen by canUseTt for ad type 2.
     */
    public static boolean hasTtThirdB() {
        if (!hasTtCore()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 162));
            return AdManager.getInstance().getThirdSdk().isTt() && AdManager.getInstance().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Two-class Tt probe that no method here selects; canUseTt uses hasTtDualClassB instead.
     */
    public static boolean hasTtDualClass() {
        if (!hasTtCore()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 227));
            Class.forName(StringDecoder.decode(new byte[]{}, 138));
            return AdManager.getInstance().getThirdSdk().isTt() && AdManager.getInstance().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Chosen by canUseTt for ad type 3, so that type needs two extra Tt classes rather than one.
     */
    public static boolean hasTtDualClassB() {
        if (!hasTtCore()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 209));
            Class.forName(StringDecoderAlt.decode(new byte[]{}, 149));
            return AdManager.getInstance().getThirdSdk().isTt() && AdManager.getInstance().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Chosen by canUseTt for ad type 5.
     */
    public static boolean hasTtThirdC() {
        if (!hasTtCore()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 19));
            return AdManager.getInstance().getThirdSdk().isTt() && AdManager.getInstance().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Chosen by canUseTt for ad type 51.
     */
    public static boolean hasTtThirdD() {
        if (!hasTtCore()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 248));
            return AdManager.getInstance().getThirdSdk().isTt() && AdManager.getInstance().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Chosen by canUseTt for ad type 9.
     */
    public static boolean hasTtThirdE() {
        if (!hasTtCore()) {
            return false;
        }
        try {
            Class.forName(StringDecoderAlt.decode(new byte[]{}, 118));
            return AdManager.getInstance().getThirdSdk().isTt() && AdManager.getInstance().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Type 51 is reached through the final else only after the != 51 test fails. For example, 4 or
     * 0 returns false, 5 runs hasGdtDualClass, and 51 runs hasGdtDualClassB.
     */
    public static boolean canUseGdt(int adType) {
        if (adType == 1) {
            return hasGdtThirdD();
        } else if (adType == 2) {
            return hasGdtThird();
        } else if (adType == 3) {
            return hasGdtThirdB();
        } else if (adType == 5) {
            return hasGdtDualClass();
        } else if (adType == 9) {
            return hasGdtThirdC();
        } else if (adType != 51) {
            return false;
        } else {
            return hasGdtDualClassB();
        }
    }

    /**
     * Uses the same type numbers as canUseGdt but its own Tt probes. For example, type 3 requires
     * two classes through hasTtDualClassB, while type 5 requires one through hasTtThirdC.
     */
    public static boolean canUseTt(int adType) {
        if (adType == 1) {
            return hasTtThird();
        } else if (adType == 2) {
            return hasTtThirdB();
        } else if (adType == 3) {
            return hasTtDualClassB();
        } else if (adType == 5) {
            return hasTtThirdC();
        } else if (adType == 9) {
            return hasTtThirdE();
        } else if (adType != 51) {
            return false;
        } else {
            return hasTtThirdD();
        }
    }

    /**
     * Matches canUseGdt for every type except 3, which goes to hasKsThird. So for type 3, the Ks
     * gate and the isKs flag decide, and the Gdt checks are not run.
     */
    public static boolean canUseMixed(int adType) {
        if (adType == 1) {
            return hasGdtThirdD();
        } else if (adType == 2) {
            return hasGdtThird();
        } else if (adType == 3) {
            return hasKsThird();
        } else if (adType == 5) {
            return hasGdtDualClass();
        } else if (adType == 9) {
            return hasGdtThirdC();
        } else if (adType != 51) {
            return false;
        } else {
            return hasGdtDualClassB();
        }
    }

    /** The config's third-party items start only the wrappers whose SDK is present. */
    public static boolean isParamParserEnabled() {
        // Gives the same answer as canUseTt(1), since both end in hasTtThird.
        return hasTtThird();
    }

    public static boolean isSdkInitHelperEnabled() {
        // Gives the same answer as canUseGdt(2).
        return hasGdtThird();
    }

    public static boolean isNetworkUtilEnabled() {
        // Gives the same answer as canUseMixed(3).
        return hasKsThird();
    }

    /** The ad types the start reports: 1, 2 and 3 for the CSJ, GDT and Kuaishou SDKs that are present. */
    public static boolean isFirstTypeEnabled() {
        // Returns exactly what isParamParserEnabled returns, because both call hasTtThird.
        return hasTtThird();
    }

    public static boolean isSecondTypeEnabled() {
        // Returns exactly what isSdkInitHelperEnabled returns.
        return hasGdtThird();
    }

    public static boolean isThirdTypeEnabled() {
        // Returns exactly what isNetworkUtilEnabled returns; each call repeats the Ks class
        // lookups.
        return hasKsThird();
    }
}
