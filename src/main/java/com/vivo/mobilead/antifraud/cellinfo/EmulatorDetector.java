/*
 * Builds a string of seven yes/no tokens from device checks, in this order: whether either of two
 * listed paths exists, whether a readable file contains a keyword, whether either of two other
 * paths exists, a constant false, whether the given chip name matches a stored value, whether any
 * Build field equals a decoded constant, and whether the lowercased manufacturer equals a decoded
 * value. buildDeviceInfo is the single public entry and calls the private checks in that fixed
 * order. Most checks catch their own exceptions and report false, so a failed check reads the same
 * as a negative one.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import android.os.Build;

import java.io.File;

import com.vivo.mobilead.antifraud.util.StreamUtils;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public final class EmulatorDetector {

    private static final String[] expectedValues = {};

    private static final String[] emulatorFilePaths = {};

    private static final String[] cpuInfoKeywords = {};

    private static final String[] rootFilePaths = {};

    private static String cachedDetail = "";

    /**
     * A token's meaning comes only from its position in the output, so the order of appends in
     * buildDeviceInfo must stay fixed.
     */
    private static String flagToText(boolean flag) {
        return flag
                ? StringDecoderAlt.decode(new byte[]{}, 111)
                : StringDecoderAlt.decode(new byte[]{}, 110);
    }

    /**
     * Returns true at the first of the first two paths that exists. A table with fewer than two
     * entries raises an index exception, which is caught and gives false.
     */
    private static boolean hasEmulatorFiles() {
        try {
            for (int i = 0; i < 2; i++) {
                File f = new File(emulatorFilePaths[i]);
                if (f.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // swallow
        }
        return false;
    }

    /**
     * equalsIgnoreCase returns false for a null argument, so a null chipname gives false.
     */
    private static boolean equalsExpectedValue(String chipname) {
        try {
            // only the first entry is compared
            for (int i = 0; i <= 0; i++) {
                if (expectedValues[0].equalsIgnoreCase(chipname)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // swallow
        }
        return false;
    }

    /**
     * Uses the same two-path loop as hasEmulatorFiles but reads its own table, feeding the third
     * token.
     */
    private static boolean hasRootFiles() {
        try {
            for (int i = 0; i < 2; i++) {
                File f = new File(rootFilePaths[i]);
                if (f.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // swallow
        }
        return false;
    }

    private static boolean checkPlaceholder() {
        return false;
    }

    private static boolean hasSuspiciousCpuInfo() {
        try {
            // The file is opened only when it exists and is readable. Otherwise the check reports
            // false without reading.
            File cpuInfo = new File(StringDecoder.decode(new byte[]{}, 123));
            if (!cpuInfo.exists() || !cpuInfo.canRead()) {
                return false;
            }

            // A read failure lands in the inner catch and falls through to false. The outer
            // Throwable catch also covers errors from decoding or from the File calls.
            try {
                // proc files report no length, so the file is read to its end
                String content = StreamUtils.readFile(cpuInfo);
                // only the first keyword is checked
                for (int i = 0; i <= 0; i++) {
                    if (content.contains(cpuInfoKeywords[0])) {
                        return true;
                    }
                }
            } catch (Exception e) {
                // swallow
            }
        } catch (Throwable e) {
            // swallow
        }
        return false;
    }

    /**
     * toLowerCase uses the default locale. A null manufacturer throws a NullPointerException,
     * which is caught and gives false.
     */
    private static boolean isUnknownValue(String manufacturer) {
        try {
            return manufacturer.toLowerCase().equals(
                    StringDecoderAlt.decode(new byte[]{}, 37));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stops at the first field that equals its decoded constant. Because equals is called on the
     * decoded side, a null Build field fails the match instead of throwing.
     */
    private static boolean isEmulatorBuild() {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;

        return StringDecoder.decode(new byte[]{}, 169).equals(board)
                || StringDecoderAlt.decode(new byte[]{}, 57).equals(bootloader)
                || StringDecoder.decode(new byte[]{}, 86).equals(brand)
                || StringDecoder.decode(new byte[]{}, 55).equals(device)
                || StringDecoderAlt.decode(new byte[]{}, 243).equals(model)
                || StringDecoderAlt.decode(new byte[]{}, 60).equals(product)
                || StringDecoderAlt.decode(new byte[]{}, 76).equals(hardware);
    }

    /**
     * Example: if only the chipname matches, the output is four false tokens, then one true token,
     * then two false tokens.
     */
    public static String buildDeviceInfo(String chipname, String manufacturer) {
        // the fourth flag is always false
        StringBuilder builder = new StringBuilder().append(flagToText(hasEmulatorFiles()))
                .append(flagToText(hasSuspiciousCpuInfo())).append(flagToText(hasRootFiles()))
                .append(flagToText(false)).append(flagToText(equalsExpectedValue(chipname)));
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;

        // equals is called on each decoded constant, so a null Build field just fails its
        // comparison. The match of any one of the seven fields sets the sixth token.
        return builder.append(flagToText(StringDecoder.decode(new byte[]{}, 17).equals(board)
                        || StringDecoder.decode(new byte[]{}, 77).equals(bootloader)
                        || StringDecoderAlt.decode(new byte[]{}, 66).equals(brand)
                        || StringDecoderAlt.decode(new byte[]{}, 186).equals(device)
                        || StringDecoderAlt.decode(new byte[]{}, 39).equals(model)
                        || StringDecoder.decode(new byte[]{}, 238).equals(product)
                        || StringDecoder.decode(new byte[]{}, 111).equals(hardware)))
                .append(flagToText(isUnknownValue(manufacturer))).toString();
    }
}
