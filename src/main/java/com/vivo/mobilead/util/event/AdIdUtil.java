/*
 * Gives ads a random session id that the event classes use as their listener key. assignIds gives
 * an ad a fresh UUID when its media info has a nonzero link type or play mode, else when its first
 * button style code exceeds 10, else when its ad position is 1. assignIdsToList applies that to
 * each ad in a list.
 */
package com.vivo.mobilead.util.event;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ButtonStyle;

import java.util.List;
import java.util.UUID;

import app.codec2.StringDecoderAlt;

public class AdIdUtil {


    /**
     * A random UUID string with each match of the StringDecoderAlt result removed by replace.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replace(StringDecoderAlt.decode(new byte[]{22}, 59), "");
    }


    public static void assignIds(AdInfo item) {
        if (item == null || item.getMediaInfo() == null) return;

        com.vivo.ad.model.AdConfig mediaInfo = item.getMediaInfo();

        int linkType = mediaInfo.getLinkType();
        int playMode = mediaInfo.getPlayMode();

        // 若linkType或playMode不为0则赋值sessionId
        if (linkType != 0 || playMode != 0) {
            item.setSessionId(generateUuid());
        }

        // 若sessionId为空则根据buttonStyle赋值
        if (TextUtils.isEmpty(item.getSessionId())) {
            List<ButtonStyle> buttonStyleList = item.getMediaInfo().getStyleList();
            if (buttonStyleList != null && buttonStyleList.size() > 0) {
                ButtonStyle style = buttonStyleList.get(0);
                if (style != null && style.getCode() > 10) {
                    item.setSessionId(AdIdUtil.generateUuid());
                }
            }
        }
        // 若sessionId为空且adPosition为1则赋值
        if (TextUtils.isEmpty(item.getSessionId())) {
            int adPosition = mediaInfo.getAdPosition();
            if (adPosition == 1) {
                item.setSessionId(AdIdUtil.generateUuid());
            }
        }
    }


    public static void assignIdsToList(List<AdInfo> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (AdInfo item : items) {
            assignIds(item);
        }
    }

}
