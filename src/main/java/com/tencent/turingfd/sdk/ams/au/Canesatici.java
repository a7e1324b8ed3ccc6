/*
 * Declares Result, which pairs a status code with a byte array.
 */
package com.tencent.turingfd.sdk.ams.au;

public interface Canesatici {

    public class Result {
        public final int code;
        public final byte[] data;

        public Result(int code, byte[] data) {
            // A code is kept only if it is 0 or within -1000 to -9999; any other becomes -9999. So
            // 5 and -42 both become -9999, while -1234 is kept.
            this.code = (code == 0 || ((code <= -1000 && code >= -9999) || code == -9999)) ? code : -9999;
            this.data = data;
        }
    }
}
