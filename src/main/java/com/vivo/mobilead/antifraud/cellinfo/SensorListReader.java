package com.vivo.mobilead.antifraud.cellinfo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.common.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public final class SensorListReader {

    public static List<String> getSensorInfoList() {
        List<String> out = new ArrayList<>();
        try {
            Context ctx = AppContextHolder.appContext;
            if (ctx != null) {
                SensorManager sm = (SensorManager) ctx.getSystemService(StringDecoderAlt.decode(new byte[]{}, 82));
                for (Sensor s : sm.getSensorList(Sensor.TYPE_ALL)) {
                    out.add(s.getType() + StringDecoder.decode(new byte[]{}, 127) + s.getVendor());
                }
            }
        } catch (Exception ignored) {}
        return out;
    }
}
