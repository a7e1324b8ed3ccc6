package com.vivo.ad.nativead;

/**
 * 原生广告关闭按钮的位置
 */
public enum ClosePosition {
    LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
}
