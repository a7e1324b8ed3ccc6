package app.storage.kv;

import android.support.util.dXEk7eyMH;

public final class Base64Codec {

    public static final byte[] decodeTable;
    public static final char[] encodeTable;

    static {
        dXEk7eyMH.classes2Init0(897);
        decodeTable = new byte[128];
        encodeTable = new char[64];
        int i;
        int j;
        for (i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = -1;
        }
        for (i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        for (i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }
        for (i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }
        for (i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }


    public static native byte[] Oo0oOO(String encoded);

    public static native String o0O0O0oo(byte[] binaryData);

    public static native boolean o0OOooo0(char ch);

    public static native boolean ooOOOOOO(char ch);

    public static native boolean ooo0oo(char ch);

    public static native int OoooOO(char[] buf);

}
