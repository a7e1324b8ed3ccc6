package com.reyun.solar.engine;

import android.content.Context;

import com.reyun.solar.engine.infos.SettingInfo;
import com.reyun.solar.engine.net.api.ReportService;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.NetworkUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Periodically asks ReportService to upload pending events. It schedules itself on the given timer
 * from the constructor.
 */
public class EventPollingTimerTask extends TimerTask {

    public int eventPollingInterval = 0;

    /**
     * 构造方法
     *
     * @param timer 定时器
     */
    public EventPollingTimerTask(Timer timer) {
        //获取时间间隔
        SettingInfo settingInfo = Global.getInstance().getSettingInfo();
        if (Objects.isNotNull(settingInfo)){
            int interval = settingInfo.eventPollingInterval;
            // The setting is in seconds and converted to milliseconds; zero or negative falls back
            // to 30 s. For example, 5 gives 5000 ms. Without settings the interval is also 30 s.
            eventPollingInterval = interval <= 0 ? 30 * 1000 : interval * 1000;
        } else {
            eventPollingInterval = 30 * 1000;
        }

        if (Objects.isNotNull(timer)){
            // The same value is both the first delay and the repeat period.
            timer.schedule(this, eventPollingInterval, eventPollingInterval);
        }
    }

    @Override
    public void run() {
        //非debug
        if (!Global.getInstance().getConfig().isDebugModel()){
            Context context = Global.getInstance().getContext();
            // Without a context the network check is skipped and upload is attempted anyway.
            boolean canUploadEvent = Objects.isNotNull(context) ? NetworkUtils.isCanReportingEvent(context) : true;

            if (canUploadEvent){
                // The false argument is passed unchanged to reportEvent on every periodic tick.
                ReportService.getInstance().reportEvent(false);
            }
        }
    }
}
