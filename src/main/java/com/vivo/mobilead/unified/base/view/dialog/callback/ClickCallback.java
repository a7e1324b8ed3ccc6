package com.vivo.mobilead.unified.base.view.dialog.callback;

import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.unified.base.view.dialog.info.ClickInfo;

/** Told which button of an ad dialog was clicked (501 close, 502 resume, 503 card, 504 timer, 505 end card). */
public interface ClickCallback {
    void onCallback(int type, ClickInfo clickInfo, ClickConstants.ActionType actionType);
}
