package com.vivo.mobilead.util;

/** The same log facade as LogUtil under the other name some files import. */
public final class AdLogger extends LogUtil {
}
