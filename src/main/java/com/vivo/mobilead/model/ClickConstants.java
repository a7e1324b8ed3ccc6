package com.vivo.mobilead.model;

/** The kinds of user action and of report source that click and exposure records name. */
public final class ClickConstants {

    private ClickConstants() {
    }

    public enum ActionType {
        DEFAULT(0), CLICK(1), VIEW(2), SCRATCH(3), DIALOG_BUTTON(4), BACKGROUND(5), GESTURE(6), ZK_VIEW(7),
        TITLE_CLICK(8), VIEW_CLICK(9), CLOSE(10), WIDGET_TOUCH(11), WIDGET_CLICK(12), VIDEO_CLICK(13), NON_TOUCH(14),
        EXEMPT(15), END_CARD_CLICK(16);

        private final int value;

        ActionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AdSourceType {
        DEFAULT(0), PRIMARY(1), SECONDARY(2), SHOW(3), CLICK(4), EXPOSURE(5), VIDEO_START(6), VIDEO_END(7),
        VIDEO_COMPLETE(8), JS_TRACK(9), WEB(10), NORMAL(11), TT(12), GDT(13), KS(14),
        show(3), click(4), shown(3), clicked(4), showType(3), clickType(4), showSource(3), clickSource(4), c(4), d(3);

        private final int value;

        AdSourceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
