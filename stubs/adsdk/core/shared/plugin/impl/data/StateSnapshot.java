package adsdk.core.shared.plugin.impl.data;

/**
 * Stand-in for the renamed third-party ad SDK's state of one loaded ad, which is not part of this project.
 */
public class StateSnapshot {
    public String objectId;
    public String traceId;
    public int status = -1;

    public String getObjectId() {
        return objectId;
    }

    public String getTraceId() {
        return traceId;
    }

    public int getStatus() {
        return status;
    }
}
