package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.util.ConfigManager;

/** Whether the media app allows personal data use, and at which level, as its privacy controller says. */
public final class ComplianceManager {
    private static final ComplianceManager INSTANCE = new ComplianceManager();

    private ComplianceManager() {
    }

    public static ComplianceManager getInstance() {
        return INSTANCE;
    }

    public boolean isAllowed() {
        VCustomController controller = ConfigManager.getInstance().getCustomController();
        return controller == null || controller.isCanPersonalRecommend();
    }

    /** 0 when nothing is withheld; one more for each kind of device data the controller withholds. */
    public int getLevel() {
        VCustomController controller = ConfigManager.getInstance().getCustomController();
        if (controller == null) {
            return 0;
        }
        int level = 0;
        level += controller.isCanUsePhoneState() ? 0 : 1;
        level += controller.isCanUseLocation() ? 0 : 1;
        level += controller.isCanUseAndroidId() ? 0 : 1;
        level += controller.isCanUseApplist() ? 0 : 1;
        return level;
    }
}
