package com.vivo.mobilead.antifraud.touch;

/** Receives the ids that the id sources find: the app id from the shell and the stored ids of each source. */
public class AppIdCallback {
    public String appId;
    public String settingsId;
    public String fileId;
    public String secondaryId;
    public String listId;
    public String packageId;
    public String rootId;
    public String anyId;

    public void onAppId(String appId) {
        this.appId = appId;
    }

    public void setSettingsId(String id) {
        settingsId = id;
    }

    public void setFileId(String id) {
        fileId = id;
    }

    public void setSecondaryId(String id) {
        secondaryId = id;
    }

    public void setListId(String id) {
        listId = id;
    }

    public void setPackageId(String id) {
        packageId = id;
    }

    public void setRootId(String id) {
        rootId = id;
    }

    public void setAnyId(String id) {
        anyId = id;
    }
}
