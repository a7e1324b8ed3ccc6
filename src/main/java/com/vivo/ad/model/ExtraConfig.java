/*
 * Mutable, serializable bag of display flags, identifiers and state values for an ad. The flags
 * start false, level starts at 1 and flowId starts as an empty string rather than null. The
 * remaining ints start at 0. Every field is set and read through plain accessors with no
 * validation, so callers own all consistency between the values.
 */
package com.vivo.ad.model;

import java.io.Serializable;

public class ExtraConfig implements Serializable {
    private boolean pinned = false;
    private boolean visible = false;
    private boolean enabled = false;
    private boolean expanded = false;
    private String title;
    /**
     * Defaults to 1 rather than 0, so an instance that is never configured still reports level 1.
     */
    private int level = 1;
    private int type;
    private int id;
    private int code;
    private int autoCloseType;
    /**
     * Initialised to a non-null value, so getFlowId returns a string rather than null until a
     * caller stores null.
     */
    private String flowId = "";
    private boolean feedbackSubmitted;
    private int status;
    private int degradeFlag;

    public int getDegradeFlag() {
        return degradeFlag;
    }

    public void setDegradeFlag(int degradeFlag) {
        this.degradeFlag = degradeFlag;
    }
    /**
     * Declared after the degradeFlag accessors but starts false like the other flags; setClosed is
     * its only writer here.
     */
    private boolean closed;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getAutoCloseType() {
        return autoCloseType;
    }

    public void setAutoCloseType(int autoCloseType) {
        this.autoCloseType = autoCloseType;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    /** The ad's render state (1 once its render started). */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setFeedbackSubmitted(boolean feedbackSubmitted) {
        this.feedbackSubmitted = feedbackSubmitted;
    }

    /** Whether the ad was closed (its close was reported once). */
    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }
}
