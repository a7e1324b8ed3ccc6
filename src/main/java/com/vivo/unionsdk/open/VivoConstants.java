package com.vivo.unionsdk.open;

public class VivoConstants {
    /** Pages that jumpTo opens. */
    public enum JumpType {
        FORUM,
        SECRETARY
    }
}
