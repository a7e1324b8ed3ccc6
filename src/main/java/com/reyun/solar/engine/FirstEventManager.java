/*
 * Sends each "first" event at most once per checkId. track rejects null models, blocklisted event
 * names, and models whose checkId matches the one stored in preferences under "se_first_" plus the
 * event name. A model that passes is dispatched by its runtime class to a builder, which copies
 * the model's fields into a TrackEvent. Every builder then calls trackFirstEvent, which attaches
 * the checkId, stores it, and hands the event to SolarEngineManager. A stored checkId therefore
 * blocks later sends with the same name and checkId, while a different checkId lets the event
 * through.
 */
package com.reyun.solar.engine;

import com.reyun.solar.engine.infos.SEAdClickFirstEventModel;
import com.reyun.solar.engine.infos.SEAppAttrFirstEventModel;
import com.reyun.solar.engine.infos.SEAppImpFirstEventModel;
import com.reyun.solar.engine.infos.SEAppLoginFirstEventModel;
import com.reyun.solar.engine.infos.SEAppOrderFirstEventModel;
import com.reyun.solar.engine.infos.SEAppPurFirstEventModel;
import com.reyun.solar.engine.infos.SEAppRegisterFirstEventModel;
import com.reyun.solar.engine.infos.SEBaseFirstEventModel;
import com.reyun.solar.engine.infos.SECustomFirstEventModel;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次事件管理类
 */
public class FirstEventManager {

    public static final String TAG = "SolarEngineSDK.FirstEventManager";

    /**
     * Event names that can never be sent as first events. They are matched exactly through
     * contains, before any preference lookup is made.
     */
    public static final List<String> mInvalidEventName = new ArrayList<String>() {
        {
            this.add("_diversion_service");
            this.add("sesdk_recordLog");
            this.add("sdkRCRequestCost");
            this.add("_abtesting_shunt");
            this.add("_appCrash");
            this.add("_delete");
            this.add("_appViewScreen");
            this.add("_applicationClick");
            this.add("_appInstall");
            this.add("_appEnd");
            this.add("_appStart");
            this.add("userUpdate");
            this.add("userAdd");
            this.add("userAppend");
            this.add("userInit");
            this.add("userUnset");
            this.add("userDeleteByAccountId");
            this.add("userDeleteByVisitorId");
        }
    };

    /**
     * 判断首次事件的 checkId 是否校验通过
     * @param baseModel 首次事件模型
     * @return 是否可以追踪
     */
    private boolean isCanTrack(SEBaseFirstEventModel baseModel) {
        String eventName = baseModel.getEventName();
        String checkId = baseModel.getCheckId();

        // The default "" means nothing has been stored yet for this name, and the isNotEmpty check
        // below then allows the event.
        String oldCheckId = SPUtils.getString("se_first_" + eventName, "");
        // Only an exact match blocks the event. With "abc" stored, checkId "abc" returns false and
        // "abd" returns true. A null checkId also returns true because equals(null) is false. An
        // empty checkId is never stored, so an event with an empty checkId is never blocked.
        if (Objects.isNotEmpty(oldCheckId) && oldCheckId.equals(checkId)) {
            return false;
        }
        return true;
    }

    //首次广告点击事件
    private void trackAdClick(SEBaseFirstEventModel baseModel) {
        try {
            // When this is reached through track, the instanceof branch guarantees the cast. Any
            // other failure lands in the catch below.
            SEAdClickFirstEventModel model = (SEAdClickFirstEventModel) baseModel;
            if (Objects.isNull(model)) {
                return;
            }

            final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_AD_CLICK;

            // Built-in first events pass an empty event name. The preset data comes from the
            // matching Objects helper, and custom properties are passed through unchanged.
            final TrackEvent trackEvent = new TrackEvent(
                    eventType,
                    "",
                    null,
                    Objects.createApplicationAdClick(
                            model.getAdPlatform(),
                            model.getMediationPlatform(),
                            model.getAdType(),
                            model.getAdNetworkADID()),
                    model.getCustomProperties());
            // The checkId is saved under the event type's own track name, not under the model's
            // event name.
            trackFirstEvent(model.getCheckId(), trackEvent, eventType.getTrackEventName());
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so a bad model never propagates to the
            // caller of track.
            Global.getInstance().getLogger().logError(e);
        }
    }

    //首次归因事件
    private void trackAppAttr(SEBaseFirstEventModel baseModel) {
        try {
            SEAppAttrFirstEventModel model = (SEAppAttrFirstEventModel) baseModel;
            if (Objects.isNull(model)) {
                return;
            }

            final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_APP_ATTR;

            // Attribution data is assembled from eleven model fields, in the argument order the
            // createApplicationAttr helper expects.
            final TrackEvent trackEvent = new TrackEvent(
                    eventType,
                    "",
                    null,
                    Objects.createApplicationAttr(
                            model.getAdNetwork(),
                            model.getSubChannel(),
                            model.getAdAccountId(),
                            model.getAdAccountName(),
                            model.getAdCampaignId(),
                            model.getAdCampaignName(),
                            model.getAdOfferId(),
                            model.getAdOfferName(),
                            model.getAdCreativeId(),
                            model.getAdCreativeName(),
                            model.getAttributionPlatform()),
                    model.getCustomProperties());
            trackFirstEvent(model.getCheckId(), trackEvent, eventType.getTrackEventName());
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    //首次广告曝光事件
    private void trackAppImp(SEBaseFirstEventModel baseModel) {
        try {
            SEAppImpFirstEventModel model = (SEAppImpFirstEventModel) baseModel;
            if (Objects.isNull(model)) {
                return;
            }

            final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_APPLICATION_IMPRESSION;

            // The impression data also carries the eCPM, the currency and whether rendering
            // succeeded, taken straight from the model.
            TrackEvent trackEvent = new TrackEvent(
                    eventType,
                    "",
                    null,
                    Objects.createApplicationImpression(
                            model.getAdNetworkPlatform(),
                            model.getMediationPlatform(),
                            model.getAdType(),
                            model.getAdNetworkAppID(),
                            model.getAdNetworkADID(),
                            model.getEcpm(),
                            model.getCurrencyType(),
                            model.isRenderSuccess()),
                    model.getCustomProperties());
            trackFirstEvent(model.getCheckId(), trackEvent, eventType.getTrackEventName());
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    //首次用户登录事件
    private void trackAppLogin(SEBaseFirstEventModel baseModel) {
        try {
            SEAppLoginFirstEventModel model = (SEAppLoginFirstEventModel) baseModel;
            if (Objects.isNull(model)) {
                return;
            }

            final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_APPLICATION_LOGIN;

            // Login and register builders differ only in the type and in the first field passed to
            // their Objects helper.
            final TrackEvent trackEvent = new TrackEvent(
                    eventType,
                    "",
                    null,
                    Objects.createApplicationLogin(
                            model.getLoginType(),
                            model.getStatus()),
                    model.getCustomProperties());
            trackFirstEvent(model.getCheckId(), trackEvent, eventType.getTrackEventName());
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    //首次用户订单事件
    private void trackAppOrder(SEBaseFirstEventModel baseModel) {
        try {
            SEAppOrderFirstEventModel model = (SEAppOrderFirstEventModel) baseModel;
            if (Objects.isNull(model)) {
                return;
            }

            final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_APPLICATION_ORDER;

            // The order builder sends five payment fields. The purchase builder below adds product
            // details, a pay status and a fail reason.
            final TrackEvent trackEvent = new TrackEvent(
                    eventType,
                    "",
                    null,
                    Objects.createApplicationOrder(
                            model.getOrderId(),
                            model.getPayAmount(),
                            model.getCurrencyType(),
                            model.getPayType(),
                            model.getStatus()),
                    model.getCustomProperties());
            trackFirstEvent(model.getCheckId(), trackEvent, eventType.getTrackEventName());
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }

    }

    //首次用户购买事件
    private void trackAppPur(SEBaseFirstEventModel baseModel) {
        try {
            SEAppPurFirstEventModel model = (SEAppPurFirstEventModel) baseModel;
            if (Objects.isNull(model)) {
                return;
            }

            final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_APPLICATION_PURCHASE;

            // Purchase status and failure reason are passed as given; no values are checked here.
            final TrackEvent trackEvent = new TrackEvent(
                    eventType,
                    "",
                    null,
                    Objects.createApplicationPurchase(
                            model.getOrderId(),
                            model.getPayAmount(),
                            model.getCurrencyType(),
                            model.getPayType(),
                            model.getProductId(),
                            model.getProductName(),
                            model.getProductNum(),
                            model.getPayStatus(),
                            model.getFailReason()),
                    model.getCustomProperties());
            trackFirstEvent(model.getCheckId(), trackEvent, eventType.getTrackEventName());
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }

    }

    //首次用户注册事件
    private void trackAppRegister(SEBaseFirstEventModel baseModel) {
        try {
            SEAppRegisterFirstEventModel model = (SEAppRegisterFirstEventModel) baseModel;
            if (Objects.isNull(model)) {
                return;
            }

            final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_APPLICATION_REGISTER;

            final TrackEvent trackEvent = new TrackEvent(
                    eventType,
                    "",
                    null,
                    Objects.createApplicationRegister(
                            model.getRegType(),
                            model.getStatus()),
                    model.getCustomProperties());

            trackFirstEvent(model.getCheckId(), trackEvent, eventType.getTrackEventName());
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    //首次自定义事件
    private void trackCustom(SEBaseFirstEventModel baseModel) {
        try {
            SECustomFirstEventModel model = (SECustomFirstEventModel) baseModel;
            if (Objects.isNull(model)) {
                return;
            }

            // A custom first event needs a name. Without one, nothing is tracked or stored.
            if (Objects.isEmpty(model.getEventName())) {
                return;
            }

            final TrackEvent trackEvent = new TrackEvent(
                    TrackEventType.TRACK_EVENT_TYPE_CUSTOM_EVENT,
                    model.getEventName(),
                    null,
                    model.getPreEventData(),
                    model.getCustomProperties());
            // Custom events are keyed by their own name, so each custom name keeps a separate
            // stored checkId.
            trackFirstEvent(model.getCheckId(), trackEvent, model.getEventName());
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    /**
     * 追踪首次事件
     *
     * @param checkId    自定义id
     * @param event      追踪事件
     * @param eventName  首次事件名称
     */
    public static void trackFirstEvent(String checkId, TrackEvent event, String eventName) {
        // The checkId is attached to the event only when it is non-empty. Otherwise the event is
        // sent without one.
        if (Objects.isNotEmpty(checkId)) {
            event.setCheckId(checkId);
        }
            if (Objects.isNotNull(event)) {
                //保存校验id
                if (Objects.isNotEmpty(checkId)) {
                    // The checkId is stored before the event is sent, and it replaces any earlier
                    // value for this name. Only the latest checkId is remembered: sending "a",
                    // then "b", then "a" again lets the third send through, because "b" is stored
                    // at that point.
                    SPUtils.putString("se_first_" + eventName, checkId);
                }
                // Tracking is delegated to SolarEngineManager, and no result is checked here.
                SolarEngineManager.getInstance().track(event);
            }
    }

    public void track(SEBaseFirstEventModel baseModel) {
        if (Objects.isNull(baseModel)){
            Global.getInstance().getLogger().logError(TAG,"first event model can not null");
            return;
        }

        // Blocklisted names return silently, without any log entry.
        if (mInvalidEventName.contains(baseModel.getEventName())){
            return;
        }

        // The duplicate check uses the model's getEventName for the preference key, while built-in
        // builders store under their type's track name.
        if (!isCanTrack(baseModel)){
            return;
        }

        // The first matching instanceof branch handles the model. A model of none of these classes
        // passes every check but sends nothing and stores nothing.
        try {
            if (baseModel instanceof SECustomFirstEventModel) {
                trackCustom(baseModel);
            } else if (baseModel instanceof SEAppRegisterFirstEventModel) {
                trackAppRegister(baseModel);
            } else if (baseModel instanceof SEAppLoginFirstEventModel) {
                trackAppLogin(baseModel);
            } else if (baseModel instanceof SEAppImpFirstEventModel) {
                trackAppImp(baseModel);
            } else if (baseModel instanceof SEAppAttrFirstEventModel) {
                trackAppAttr(baseModel);
            } else if (baseModel instanceof SEAdClickFirstEventModel) {
                trackAdClick(baseModel);
            } else if (baseModel instanceof SEAppOrderFirstEventModel) {
                trackAppOrder(baseModel);
            } else if (baseModel instanceof SEAppPurFirstEventModel) {
                trackAppPur(baseModel);
            }
        }catch (Exception e){
            // Builders catch their own exceptions, so this catch only sees errors that escape
            // them.
            Global.getInstance().getLogger().logError(e);
        }
    }
}
