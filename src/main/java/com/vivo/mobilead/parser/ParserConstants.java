/*
 * Holds nested groups of status, result-type and flag values that BaseJsonParser's subclasses
 * inherit. Flags.disabled has no initializer, so it is 0. StatusCodes holds boxed Integer values.
 */
package com.vivo.mobilead.parser;

public class ParserConstants {

    public static final class StatusCodes {
        public static Integer success = 0;
        public static Integer failure = 1;
        public static Integer timeout = 2;
        public static Integer cancelled = 3;
    }

    public  static final class ResultTypes {
        public static int primary = 1;
        public static int secondary = 2;
    }

    public  static final class Flags {
        public static int enabled = 1;
        public static int disabled;
    }

}
