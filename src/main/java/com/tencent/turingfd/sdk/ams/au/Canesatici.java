package com.tencent.turingfd.sdk.ams.au;

public interface Canesatici {

    public class Result {
        public final int code;
        public final byte[] data;

        public Result(int i, byte[] bArr) {
            // Codes -1000 to -9999 and 0 are kept as they are. Anything else becomes -9999.
            this.code = (i == 0 || ((i <= -1000 && i >= -9999) || i == -9999)) ? i : -9999;
            this.data = bArr;
        }
    }
}
