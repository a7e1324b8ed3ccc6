package com.vivo.mobilead.model;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** What is known of one click or exposure: where it fell, how it came about and what the report carries. */
public class AdClickInfo {
    public int clickFlag;
    public String reportId;
    public int positionIndex;
    public String adTag;
    public String adAlpha;
    public String btnAlpha;
    public int closeAlpha;
    public int alphaPercent = -1;
    public String adCoordinate;
    public String btnCoordinate;
    public String viewBounds;
    public String adAreaCover;
    public String closeAreaCover;
    public String closeCoordinate;
    public long touchTime;
    public boolean touchable;
    public boolean clicked;
    public int pid;
    public String processName;
    public JSONArray adCompntInfo;
    public JSONArray btnCompntInfos;
    public JSONArray closeCompntInfo;
    public int clickX;
    public int clickY;
    public int clickArea;
    public int clickPosition;
    public String viewInfo;
    public String touchInfo;
    public String extraInfo;
    public String sensorInfo;
    public int triggerType;
    public String movingTrack;
    public int clickType;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public long clickTime;
    public boolean realTimeClick;
    public int clickScene;
    public int area;
    public int scene;
    public int source;
    public int deviceType;
    public boolean validClick;
    public int showType;
    public String buttonTitle;
    public int reportType;
    public String clickEvent;
    public String clickAreas;
    public String clickTypes;
    public String pageSources;
    public int clickSource;
    public String triggerInfo;
    public String sceneInfo;
    public String sessionId;
    public String requestId;
    public int clickCount;
    public String clickTag;
    public int eleOrientation;
    public int interactionSource;
    public String posId;
    public int elementType;
    public int eleType;
    public boolean autoTriggered;
    public int clickSceneType;
    public boolean realClick;
    public String clickUrl;
    public String triggerScene;
    public String triggerAction;
    public String triggerMode;
    public String triggerText;
    public String triggerExtra;
    public String triggerDetail;
    public String triggerSource;
    public int touchCount;
    public long touchDuration;
    public String downPoint;
    public String upPoint;
    public double moveDistance;
    public String pressArea;
    public int clickMode;
    public BackUrlInfo backUrlInfo;
    public String reportKey;
    public int sourceType;
    public ClickConstants.ActionType actionType;
    public int slotIndex;
    public int resultCode;
    public boolean showInstallDialog;
    public int initialResult;
    public int clickAction;
    public int openType;
    public boolean directOpen;
    public boolean needReport;
    public int position;
    public int count;
    public int interactionBlockStatus;
    public boolean cdPass;
    public boolean cdBlock;
    public boolean explicitNature;
    public boolean bySplash;
    public boolean byLanding;
    public boolean byFullScreen;
    public String byVideo;
    public String bySplashV2;
    public String byLandingV2;
    public String byDetailLanding;
    public String byVideoV2;
    public boolean byInsertPortrait;
    public int jump;
    public double rawX;
    public double rawY;
    public double x;
    public double y;
    public double offsetX;
    public double offsetY;
    public String extra;
    public Map<String, String> extraParams = new HashMap<>();
    public String alpha;
    public String coordinate;
    public String alphaText;
    public String coordinateText;
    public int type;
    public int adItem;
    public int adType;
    public boolean isInteractive;
    public double positionX;
    public double positionY;
    public String traceTag;
    public int rawDownX;
    public int rawDownY;
    public int rawUpX;
    public int rawUpY;
    public boolean fromButton;
    public String extraData;
    public int extraFlag;
    public String containerHierarchy;
    public String buttonAlpha;
    public String buttonBounds;
    public String containerBounds;
    public String containerOverlap;
    public String closeOverlap;
    public String closeBounds;
    public String clickViewAlpha;
    public String clickViewBounds;
    public JSONArray containerInfo;
    public JSONArray buttonInfo;
    public JSONArray closeInfo;
    public String sourceAppend;
    public int interactType;
    public int clickStyle;
    public int downloadType;
    public int handlerJump;
    public View view;
    public double ratio;
    public int slotType;
    public double yAngle;
    public double xAngle;
    public int jumpInfo;
    public View clickView;
    public int jumpResult;
    public boolean autoDl;
    public int status;
    public int sourceCount;
    public int viewType;
    public double holdTime;
    public double duration;
    public boolean skipFlag;
    public int clickStatus;
    public boolean reportEnabled;
    public String adSource;
    public int touchUpX;
    public int touchUpY;
    public int touchDownX;
    public int touchDownY;
    public int result;
    public boolean clickable;
    public double downXRatio;
    public double downYRatio;
    public int renderType;
    public int reqType;
    public String adsId;
    public boolean endCardClick;
    public boolean autoClick;
    public int adStyle;
    public int index;
    public String sourceName;
    public boolean autoDownload;
    public boolean installed;
    public int interactMode;
    public int downloadState;
    public boolean deepLink;
    public double heightRatio;
    public double widthRatio;
    public boolean valid;
    public int adPriority;
    public int offset;
    public boolean handled;
    public int clickResult;
    public double pointX;
    public double pointY;
    public boolean buttonClick;
    public int viewState;

    public static AdClickInfo create(int downX, int downY, int upX, int upY, boolean clicked, ClickConstants.ActionType actionType) {
        AdClickInfo info = new AdClickInfo();
        info.downX = downX;
        info.downY = downY;
        info.upX = upX;
        info.upY = upY;
        info.clickX = upX;
        info.clickY = upY;
        info.clicked = clicked;
        info.actionType = actionType;
        return info;
    }

    public AdClickInfo withView(View view) {
        return setView(view);
    }

    public AdClickInfo withArea(int area) {
        return setArea(area);
    }

    public AdClickInfo withJump(int jump) {
        return setJump(jump);
    }

    public String getExtra() {
        return extra;
    }

    public Map<String, String> getReportData() {
        Map<String, String> data = new HashMap<>(extraParams);
        data.put("clickX", String.valueOf(clickX));
        data.put("clickY", String.valueOf(clickY));
        data.put("downX", String.valueOf(downX));
        data.put("downY", String.valueOf(downY));
        data.put("upX", String.valueOf(upX));
        data.put("upY", String.valueOf(upY));
        data.put("area", String.valueOf(area));
        data.put("clickScene", String.valueOf(clickScene));
        if (actionType != null) {
            data.put("actionType", String.valueOf(actionType.getValue()));
        }
        return data;
    }

    public AdClickInfo setClickFlag(int clickFlag) {
        this.clickFlag = clickFlag;
        return this;
    }

    public AdClickInfo setReportId(String reportId) {
        this.reportId = reportId;
        return this;
    }

    public AdClickInfo setPositionIndex(int positionIndex) {
        this.positionIndex = positionIndex;
        return this;
    }

    public AdClickInfo setAdTag(String adTag) {
        this.adTag = adTag;
        return this;
    }

    public AdClickInfo setAdAlpha(String adAlpha) {
        this.adAlpha = adAlpha;
        return this;
    }

    public AdClickInfo setBtnAlpha(String btnAlpha) {
        this.btnAlpha = btnAlpha;
        return this;
    }

    public AdClickInfo setCloseAlpha(int closeAlpha) {
        this.closeAlpha = closeAlpha;
        return this;
    }

    public AdClickInfo setAlphaPercent(int alphaPercent) {
        this.alphaPercent = alphaPercent;
        return this;
    }

    public AdClickInfo setAdCoordinate(String adCoordinate) {
        this.adCoordinate = adCoordinate;
        return this;
    }

    public AdClickInfo setBtnCoordinate(String btnCoordinate) {
        this.btnCoordinate = btnCoordinate;
        return this;
    }

    public AdClickInfo setViewBounds(String viewBounds) {
        this.viewBounds = viewBounds;
        return this;
    }

    public AdClickInfo setAdAreaCover(String adAreaCover) {
        this.adAreaCover = adAreaCover;
        return this;
    }

    public AdClickInfo setCloseAreaCover(String closeAreaCover) {
        this.closeAreaCover = closeAreaCover;
        return this;
    }

    public AdClickInfo setCloseCoordinate(String closeCoordinate) {
        this.closeCoordinate = closeCoordinate;
        return this;
    }

    public AdClickInfo setTouchTime(long touchTime) {
        this.touchTime = touchTime;
        return this;
    }

    public AdClickInfo setTouchable(boolean touchable) {
        this.touchable = touchable;
        return this;
    }

    public AdClickInfo setClicked(boolean clicked) {
        this.clicked = clicked;
        return this;
    }

    public AdClickInfo setPid(int pid) {
        this.pid = pid;
        return this;
    }

    public AdClickInfo setProcessName(String processName) {
        this.processName = processName;
        return this;
    }

    public AdClickInfo setAdCompntInfo(JSONArray adCompntInfo) {
        this.adCompntInfo = adCompntInfo;
        return this;
    }

    public AdClickInfo setBtnCompntInfos(JSONArray btnCompntInfos) {
        this.btnCompntInfos = btnCompntInfos;
        return this;
    }

    public AdClickInfo setCloseCompntInfo(JSONArray closeCompntInfo) {
        this.closeCompntInfo = closeCompntInfo;
        return this;
    }

    public AdClickInfo setClickX(int clickX) {
        this.clickX = clickX;
        return this;
    }

    public AdClickInfo setClickY(int clickY) {
        this.clickY = clickY;
        return this;
    }

    public AdClickInfo setClickArea(int clickArea) {
        this.clickArea = clickArea;
        return this;
    }

    public AdClickInfo setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
        return this;
    }

    public AdClickInfo setViewInfo(String viewInfo) {
        this.viewInfo = viewInfo;
        return this;
    }

    public AdClickInfo setTouchInfo(String touchInfo) {
        this.touchInfo = touchInfo;
        return this;
    }

    public AdClickInfo setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public AdClickInfo setSensorInfo(String sensorInfo) {
        this.sensorInfo = sensorInfo;
        return this;
    }

    public AdClickInfo setTriggerType(int triggerType) {
        this.triggerType = triggerType;
        return this;
    }

    public AdClickInfo setMovingTrack(String movingTrack) {
        this.movingTrack = movingTrack;
        return this;
    }

    public AdClickInfo setClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }

    public AdClickInfo setDownX(int downX) {
        this.downX = downX;
        return this;
    }

    public AdClickInfo setDownY(int downY) {
        this.downY = downY;
        return this;
    }

    public AdClickInfo setUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public AdClickInfo setUpY(int upY) {
        this.upY = upY;
        return this;
    }

    public AdClickInfo setClickTime(long clickTime) {
        this.clickTime = clickTime;
        return this;
    }

    public AdClickInfo setRealTimeClick(boolean realTimeClick) {
        this.realTimeClick = realTimeClick;
        return this;
    }

    public AdClickInfo setClickScene(int clickScene) {
        this.clickScene = clickScene;
        return this;
    }

    public AdClickInfo setArea(int area) {
        this.area = area;
        return this;
    }

    public AdClickInfo setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public AdClickInfo setSource(int source) {
        this.source = source;
        return this;
    }

    public AdClickInfo setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public AdClickInfo setValidClick(boolean validClick) {
        this.validClick = validClick;
        return this;
    }

    public AdClickInfo setShowType(int showType) {
        this.showType = showType;
        return this;
    }

    public AdClickInfo setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
        return this;
    }

    public AdClickInfo setReportType(int reportType) {
        this.reportType = reportType;
        return this;
    }

    public AdClickInfo setClickEvent(String clickEvent) {
        this.clickEvent = clickEvent;
        return this;
    }

    public AdClickInfo setClickAreas(String clickAreas) {
        this.clickAreas = clickAreas;
        return this;
    }

    public AdClickInfo setClickTypes(String clickTypes) {
        this.clickTypes = clickTypes;
        return this;
    }

    public AdClickInfo setPageSources(String pageSources) {
        this.pageSources = pageSources;
        return this;
    }

    public AdClickInfo setClickSource(int clickSource) {
        this.clickSource = clickSource;
        return this;
    }

    public AdClickInfo setTriggerInfo(String triggerInfo) {
        this.triggerInfo = triggerInfo;
        return this;
    }

    public AdClickInfo setSceneInfo(String sceneInfo) {
        this.sceneInfo = sceneInfo;
        return this;
    }

    public AdClickInfo setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public AdClickInfo setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public AdClickInfo setClickCount(int clickCount) {
        this.clickCount = clickCount;
        return this;
    }

    public AdClickInfo setClickTag(String clickTag) {
        this.clickTag = clickTag;
        return this;
    }

    public AdClickInfo setEleOrientation(int eleOrientation) {
        this.eleOrientation = eleOrientation;
        return this;
    }

    public AdClickInfo setInteractionSource(int interactionSource) {
        this.interactionSource = interactionSource;
        return this;
    }

    public AdClickInfo setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public AdClickInfo setElementType(int elementType) {
        this.elementType = elementType;
        return this;
    }

    public AdClickInfo setEleType(int eleType) {
        this.eleType = eleType;
        return this;
    }

    public AdClickInfo setAutoTriggered(boolean autoTriggered) {
        this.autoTriggered = autoTriggered;
        return this;
    }

    public AdClickInfo setClickSceneType(int clickSceneType) {
        this.clickSceneType = clickSceneType;
        return this;
    }

    public AdClickInfo setRealClick(boolean realClick) {
        this.realClick = realClick;
        return this;
    }

    public AdClickInfo setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
        return this;
    }

    public AdClickInfo setTriggerScene(String triggerScene) {
        this.triggerScene = triggerScene;
        return this;
    }

    public AdClickInfo setTriggerAction(String triggerAction) {
        this.triggerAction = triggerAction;
        return this;
    }

    public AdClickInfo setTriggerMode(String triggerMode) {
        this.triggerMode = triggerMode;
        return this;
    }

    public AdClickInfo setTriggerText(String triggerText) {
        this.triggerText = triggerText;
        return this;
    }

    public AdClickInfo setTriggerExtra(String triggerExtra) {
        this.triggerExtra = triggerExtra;
        return this;
    }

    public AdClickInfo setTriggerDetail(String triggerDetail) {
        this.triggerDetail = triggerDetail;
        return this;
    }

    public AdClickInfo setTriggerSource(String triggerSource) {
        this.triggerSource = triggerSource;
        return this;
    }

    public AdClickInfo setTouchCount(int touchCount) {
        this.touchCount = touchCount;
        return this;
    }

    public AdClickInfo setTouchDuration(long touchDuration) {
        this.touchDuration = touchDuration;
        return this;
    }

    public AdClickInfo setDownPoint(String downPoint) {
        this.downPoint = downPoint;
        return this;
    }

    public AdClickInfo setUpPoint(String upPoint) {
        this.upPoint = upPoint;
        return this;
    }

    public AdClickInfo setMoveDistance(double moveDistance) {
        this.moveDistance = moveDistance;
        return this;
    }

    public AdClickInfo setPressArea(String pressArea) {
        this.pressArea = pressArea;
        return this;
    }

    public AdClickInfo setClickMode(int clickMode) {
        this.clickMode = clickMode;
        return this;
    }

    public AdClickInfo setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public AdClickInfo setReportKey(String reportKey) {
        this.reportKey = reportKey;
        return this;
    }

    public AdClickInfo setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public AdClickInfo setActionType(ClickConstants.ActionType actionType) {
        this.actionType = actionType;
        return this;
    }

    public AdClickInfo setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
        return this;
    }

    public AdClickInfo setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public AdClickInfo setShowInstallDialog(boolean showInstallDialog) {
        this.showInstallDialog = showInstallDialog;
        return this;
    }

    public AdClickInfo setInitialResult(int initialResult) {
        this.initialResult = initialResult;
        return this;
    }

    public AdClickInfo setClickAction(int clickAction) {
        this.clickAction = clickAction;
        return this;
    }

    public AdClickInfo setOpenType(int openType) {
        this.openType = openType;
        return this;
    }

    public AdClickInfo setDirectOpen(boolean directOpen) {
        this.directOpen = directOpen;
        return this;
    }

    public AdClickInfo setNeedReport(boolean needReport) {
        this.needReport = needReport;
        return this;
    }

    public AdClickInfo setPosition(int position) {
        this.position = position;
        return this;
    }

    public AdClickInfo setCount(int count) {
        this.count = count;
        return this;
    }

    public AdClickInfo setInteractionBlockStatus(int interactionBlockStatus) {
        this.interactionBlockStatus = interactionBlockStatus;
        return this;
    }

    public AdClickInfo setCdPass(boolean cdPass) {
        this.cdPass = cdPass;
        return this;
    }

    public AdClickInfo setCdBlock(boolean cdBlock) {
        this.cdBlock = cdBlock;
        return this;
    }

    public AdClickInfo setExplicitNature(boolean explicitNature) {
        this.explicitNature = explicitNature;
        return this;
    }

    public AdClickInfo setBySplash(boolean bySplash) {
        this.bySplash = bySplash;
        return this;
    }

    public AdClickInfo setByLanding(boolean byLanding) {
        this.byLanding = byLanding;
        return this;
    }

    public AdClickInfo setByFullScreen(boolean byFullScreen) {
        this.byFullScreen = byFullScreen;
        return this;
    }

    public AdClickInfo setByVideo(String byVideo) {
        this.byVideo = byVideo;
        return this;
    }

    public AdClickInfo setBySplashV2(String bySplashV2) {
        this.bySplashV2 = bySplashV2;
        return this;
    }

    public AdClickInfo setByLandingV2(String byLandingV2) {
        this.byLandingV2 = byLandingV2;
        return this;
    }

    public AdClickInfo setByDetailLanding(String byDetailLanding) {
        this.byDetailLanding = byDetailLanding;
        return this;
    }

    public AdClickInfo setByVideoV2(String byVideoV2) {
        this.byVideoV2 = byVideoV2;
        return this;
    }

    public AdClickInfo setByInsertPortrait(boolean byInsertPortrait) {
        this.byInsertPortrait = byInsertPortrait;
        return this;
    }

    public AdClickInfo setJump(int jump) {
        this.jump = jump;
        return this;
    }

    public AdClickInfo setRawX(double rawX) {
        this.rawX = rawX;
        return this;
    }

    public AdClickInfo setRawY(double rawY) {
        this.rawY = rawY;
        return this;
    }

    public AdClickInfo setX(double x) {
        this.x = x;
        return this;
    }

    public AdClickInfo setY(double y) {
        this.y = y;
        return this;
    }

    public AdClickInfo setOffsetX(double offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public AdClickInfo setOffsetY(double offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public AdClickInfo setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public AdClickInfo setAlpha(String alpha) {
        this.alpha = alpha;
        return this;
    }

    public AdClickInfo setCoordinate(String coordinate) {
        this.coordinate = coordinate;
        return this;
    }

    public AdClickInfo setAlphaText(String alphaText) {
        this.alphaText = alphaText;
        return this;
    }

    public AdClickInfo setCoordinateText(String coordinateText) {
        this.coordinateText = coordinateText;
        return this;
    }

    public AdClickInfo setType(int type) {
        this.type = type;
        return this;
    }

    public AdClickInfo setAdItem(int adItem) {
        this.adItem = adItem;
        return this;
    }

    public AdClickInfo setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public AdClickInfo setInteractive(boolean isInteractive) {
        this.isInteractive = isInteractive;
        return this;
    }

    public AdClickInfo setPositionX(double positionX) {
        this.positionX = positionX;
        return this;
    }

    public AdClickInfo setPositionY(double positionY) {
        this.positionY = positionY;
        return this;
    }

    public AdClickInfo setTraceTag(String traceTag) {
        this.traceTag = traceTag;
        return this;
    }

    public AdClickInfo setRawDownX(int rawDownX) {
        this.rawDownX = rawDownX;
        return this;
    }

    public AdClickInfo setRawDownY(int rawDownY) {
        this.rawDownY = rawDownY;
        return this;
    }

    public AdClickInfo setRawUpX(int rawUpX) {
        this.rawUpX = rawUpX;
        return this;
    }

    public AdClickInfo setRawUpY(int rawUpY) {
        this.rawUpY = rawUpY;
        return this;
    }

    public AdClickInfo setFromButton(boolean fromButton) {
        this.fromButton = fromButton;
        return this;
    }

    public AdClickInfo setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public AdClickInfo setExtraFlag(int extraFlag) {
        this.extraFlag = extraFlag;
        return this;
    }

    public AdClickInfo setContainerHierarchy(String containerHierarchy) {
        this.containerHierarchy = containerHierarchy;
        return this;
    }

    public AdClickInfo setButtonAlpha(String buttonAlpha) {
        this.buttonAlpha = buttonAlpha;
        return this;
    }

    public AdClickInfo setButtonBounds(String buttonBounds) {
        this.buttonBounds = buttonBounds;
        return this;
    }

    public AdClickInfo setContainerBounds(String containerBounds) {
        this.containerBounds = containerBounds;
        return this;
    }

    public AdClickInfo setContainerOverlap(String containerOverlap) {
        this.containerOverlap = containerOverlap;
        return this;
    }

    public AdClickInfo setCloseOverlap(String closeOverlap) {
        this.closeOverlap = closeOverlap;
        return this;
    }

    public AdClickInfo setCloseBounds(String closeBounds) {
        this.closeBounds = closeBounds;
        return this;
    }

    public AdClickInfo setClickViewAlpha(String clickViewAlpha) {
        this.clickViewAlpha = clickViewAlpha;
        return this;
    }

    public AdClickInfo setClickViewBounds(String clickViewBounds) {
        this.clickViewBounds = clickViewBounds;
        return this;
    }

    public AdClickInfo setContainerInfo(JSONArray containerInfo) {
        this.containerInfo = containerInfo;
        return this;
    }

    public AdClickInfo setButtonInfo(JSONArray buttonInfo) {
        this.buttonInfo = buttonInfo;
        return this;
    }

    public AdClickInfo setCloseInfo(JSONArray closeInfo) {
        this.closeInfo = closeInfo;
        return this;
    }

    public AdClickInfo setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public AdClickInfo setInteractType(int interactType) {
        this.interactType = interactType;
        return this;
    }

    public AdClickInfo setClickStyle(int clickStyle) {
        this.clickStyle = clickStyle;
        return this;
    }

    public AdClickInfo setDownloadType(int downloadType) {
        this.downloadType = downloadType;
        return this;
    }

    public AdClickInfo setHandlerJump(int handlerJump) {
        this.handlerJump = handlerJump;
        return this;
    }

    public AdClickInfo setView(View view) {
        this.view = view;
        return this;
    }

    public AdClickInfo setRatio(double ratio) {
        this.ratio = ratio;
        return this;
    }

    public AdClickInfo setSlotType(int slotType) {
        this.slotType = slotType;
        return this;
    }

    public AdClickInfo setYAngle(double yAngle) {
        this.yAngle = yAngle;
        return this;
    }

    public AdClickInfo setXAngle(double xAngle) {
        this.xAngle = xAngle;
        return this;
    }

    public AdClickInfo setJumpInfo(int jumpInfo) {
        this.jumpInfo = jumpInfo;
        return this;
    }

    public AdClickInfo setClickView(View clickView) {
        this.clickView = clickView;
        return this;
    }

    public AdClickInfo setJumpResult(int jumpResult) {
        this.jumpResult = jumpResult;
        return this;
    }

    public AdClickInfo setAutoDl(boolean autoDl) {
        this.autoDl = autoDl;
        return this;
    }

    public AdClickInfo setStatus(int status) {
        this.status = status;
        return this;
    }

    public AdClickInfo setSourceCount(int sourceCount) {
        this.sourceCount = sourceCount;
        return this;
    }

    public AdClickInfo setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public AdClickInfo setHoldTime(double holdTime) {
        this.holdTime = holdTime;
        return this;
    }

    public AdClickInfo setDuration(double duration) {
        this.duration = duration;
        return this;
    }

    public AdClickInfo setSkipFlag(boolean skipFlag) {
        this.skipFlag = skipFlag;
        return this;
    }

    public AdClickInfo setClickStatus(int clickStatus) {
        this.clickStatus = clickStatus;
        return this;
    }

    public AdClickInfo setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
        return this;
    }

    public AdClickInfo setAdSource(String adSource) {
        this.adSource = adSource;
        return this;
    }

    public AdClickInfo setTouchUpX(int touchUpX) {
        this.touchUpX = touchUpX;
        return this;
    }

    public AdClickInfo setTouchUpY(int touchUpY) {
        this.touchUpY = touchUpY;
        return this;
    }

    public AdClickInfo setTouchDownX(int touchDownX) {
        this.touchDownX = touchDownX;
        return this;
    }

    public AdClickInfo setTouchDownY(int touchDownY) {
        this.touchDownY = touchDownY;
        return this;
    }

    public AdClickInfo setResult(int result) {
        this.result = result;
        return this;
    }

    public AdClickInfo setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public AdClickInfo setDownXRatio(double downXRatio) {
        this.downXRatio = downXRatio;
        return this;
    }

    public AdClickInfo setDownYRatio(double downYRatio) {
        this.downYRatio = downYRatio;
        return this;
    }

    public AdClickInfo setRenderType(int renderType) {
        this.renderType = renderType;
        return this;
    }

    public AdClickInfo setReqType(int reqType) {
        this.reqType = reqType;
        return this;
    }

    public AdClickInfo setAdsId(String adsId) {
        this.adsId = adsId;
        return this;
    }

    public AdClickInfo setEndCardClick(boolean endCardClick) {
        this.endCardClick = endCardClick;
        return this;
    }

    public AdClickInfo setAutoClick(boolean autoClick) {
        this.autoClick = autoClick;
        return this;
    }

    public AdClickInfo setAdStyle(int adStyle) {
        this.adStyle = adStyle;
        return this;
    }

    public AdClickInfo setIndex(int index) {
        this.index = index;
        return this;
    }

    public AdClickInfo setSourceName(String sourceName) {
        this.sourceName = sourceName;
        return this;
    }

    public AdClickInfo setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    public AdClickInfo setInstalled(boolean installed) {
        this.installed = installed;
        return this;
    }

    public AdClickInfo setInteractMode(int interactMode) {
        this.interactMode = interactMode;
        return this;
    }

    public AdClickInfo setDownloadState(int downloadState) {
        this.downloadState = downloadState;
        return this;
    }

    public AdClickInfo setDeepLink(boolean deepLink) {
        this.deepLink = deepLink;
        return this;
    }

    public AdClickInfo setHeightRatio(double heightRatio) {
        this.heightRatio = heightRatio;
        return this;
    }

    public AdClickInfo setWidthRatio(double widthRatio) {
        this.widthRatio = widthRatio;
        return this;
    }

    public AdClickInfo setValid(boolean valid) {
        this.valid = valid;
        return this;
    }

    public AdClickInfo setAdPriority(int adPriority) {
        this.adPriority = adPriority;
        return this;
    }

    public AdClickInfo setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public AdClickInfo setHandled(boolean handled) {
        this.handled = handled;
        return this;
    }

    public AdClickInfo setClickResult(int clickResult) {
        this.clickResult = clickResult;
        return this;
    }

    public AdClickInfo setPointX(double pointX) {
        this.pointX = pointX;
        return this;
    }

    public AdClickInfo setPointY(double pointY) {
        this.pointY = pointY;
        return this;
    }

    public AdClickInfo setButtonClick(boolean buttonClick) {
        this.buttonClick = buttonClick;
        return this;
    }

    public AdClickInfo setViewState(int viewState) {
        this.viewState = viewState;
        return this;
    }

    public int visibility;
}
