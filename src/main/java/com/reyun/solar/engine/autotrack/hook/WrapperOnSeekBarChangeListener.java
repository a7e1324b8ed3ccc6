/*
 * Wraps a SeekBar listener so only the end of a drag is reported through HookUtil.trackAppClick,
 * while progress and start-of-touch calls are forwarded without tracking. Each of the three
 * callbacks has its own re-entry flag, so a nested call of one kind does not block the others.
 */
package com.reyun.solar.engine.autotrack.hook;

import android.widget.SeekBar;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;

public class WrapperOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    public SeekBar.OnSeekBarChangeListener source;

    /**
     * 是否已经处理了点击事件，避免SDK自身触发点击事件后再次触发一次
     */
    public boolean isClickHandled = false;
    /**
     * These two callback paths have no try block, so an exception from the wrapped listener
     * reaches the caller instead of being logged.
     */
    public boolean isStartTrackingTouch = false;
    public boolean isProgressChanged = false;

    public WrapperOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener source) {
        this.source = source;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A progress change raised from inside the wrapped listener, for example by calling
        // setProgress there, is dropped once.
        if (isProgressChanged) {
            isProgressChanged = false;
            return;
        }
        isProgressChanged = true;
        if (Objects.isNotNull(source)) {
            source.onProgressChanged(seekBar, progress, fromUser);
        }
        isProgressChanged = false;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (isStartTrackingTouch) {
            isStartTrackingTouch = false;
            return;
        }
        isStartTrackingTouch = true;
        if (Objects.isNotNull(source)) {
            source.onStartTrackingTouch(seekBar);
        }
        isStartTrackingTouch = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        if (isClickHandled) {
            isClickHandled = false;
            return;
        }
        isClickHandled = true;
        try {
            if (Objects.isNotNull(source)) {
                HookUtil.trackAppClick(seekBar);
                source.onStopTrackingTouch(seekBar);
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        } finally {
            isClickHandled = false;
        }
    }
}
