package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.unified.base.view.dialog.info.ClickInfo;

/** The two buttons of an action dialog (ActionDialogView). */
public interface ActionClickCallback {
    void onPositiveClick(ClickInfo clickInfo, ClickConstants.ActionType actionType);

    void onNegativeClick(ClickInfo clickInfo, ClickConstants.ActionType actionType);
}
