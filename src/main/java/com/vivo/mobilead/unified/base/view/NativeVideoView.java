/*
 * Hosts a native ad's video view and forwards playback commands to a NativeVideoControl, while
 * recording touch data for click reporting. setView installs the child view and the controller
 * together; until it succeeds, start, pause, release, setMediaListener and setMute do nothing and
 * the button getters return an empty string or null. onTouchEvent writes start and end coordinates
 * and a touch time into a TouchInfo, which getTouchTime, isClicked and isTouchable read back.
 * Button alpha, coordinate and component info come only from a NativeVideoControlImpl controller,
 * while the ad and close area getters return fixed empty values.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.nativead.NativeVideoControl;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nativead.NativeVideoControlImpl;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeVideoView extends RelativeLayout implements S7View, ClickStatusCallback,
		com.vivo.mobilead.listener.ViewInfoCallback {

	private static final String TAG = NativeVideoView.class.getSimpleName();

	private NativeVideoControl mNativeVideoControl;

	private String decodedStringA = StringDecoderAlt.decode(new byte[]{(byte) -55}, 248);


	private String decodedStringD = StringDecoderAlt.decode(new byte[]{(byte) 65}, 117);


	private String decodedStringE = ByteStringDecryptor.decrypt(new byte[]{}, 189);
	/**
	 * Touch record written by onTouchEvent and read by getTouchTime, isClicked and isTouchable; it
	 * is final, so it exists before any touch arrives.
	 */
	private final TouchInfo mTouchInfo = new TouchInfo();

	public NativeVideoView(Context context) {
		this(context, null);
	}

	public NativeVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NativeVideoView(Context context, AttributeSet attrs,
						   int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public String getBtnAlpha() {
		// Only a NativeVideoControlImpl exposes button data, so any other controller, or none
		// before setView, yields an empty string.
		if (mNativeVideoControl instanceof NativeVideoControlImpl)
			return ((NativeVideoControlImpl) mNativeVideoControl).getBtnAlpha();
		return "";
	}

	public JSONObject getBtnCompntInfo() {
		// Returns null rather than an empty JSON object when the controller is absent or of
		// another type, so callers must check for null.
		if (mNativeVideoControl instanceof NativeVideoControlImpl)
			return ((NativeVideoControlImpl) mNativeVideoControl).getButtonInfo();
		return null;
	}

	@Override
	public String getBtnCoordinate() {
		if (mNativeVideoControl instanceof NativeVideoControlImpl)
			return ((NativeVideoControlImpl) mNativeVideoControl).getBtnCoordinate();
		return "";
	}

	@Override
	public String getAdAlpha() {
		return "";
	}


	@Override
	public String getAdAreaCover() {
		return "";
	}


	@Override
	public String getAdCoordinate() {
		return "";
	}


	@Override
	public JSONObject getAdCompntInfo() {
		return null;
	}


	@Override
	public int getCloseAlpha() {
		return 0;
	}


	@Override
	public String getCloseAreaCover() {
		return "";
	}


	@Override
	public String getCloseCoordinate() {
		return "";
	}

	@Override
	public JSONObject getCloseCompntInfo() {
		return null;
	}

	@Override
	public JSONArray getBtnCompntInfos() {
		return null;
	}

	@Override
	public long getTouchTime() {
		return mTouchInfo.getTouchTime();
	}

	@Override
	public boolean isClicked() {
		return mTouchInfo.isClick();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only single-pointer down, up and cancel are recorded; moves and extra-pointer events
		// fall through to default and leave TouchInfo untouched.
		int eventAction = event.getAction();
		switch (eventAction) {
			case MotionEvent.ACTION_DOWN:
				mTouchInfo.setStartCoordinate(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
				mTouchInfo.setEndCoordinate(event.getX(), event.getY());
				// A lift stamps wall-clock milliseconds and marks the view as touched, which
				// isTouchable and getTouchTime then report.
				mTouchInfo.setTouch(true, System.currentTimeMillis());
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancel also marks a touch and its time but keeps the end coordinate from the
				// last up, or TouchInfo's default if there was none.
				mTouchInfo.setTouch(true, System.currentTimeMillis());
				break;
			default:
				break;
		}
		// Recording does not consume the event; RelativeLayout's own handling decides the return
		// value.
		return super.onTouchEvent(event);
	}

	@Override
	public boolean isTouchable() {
		return mTouchInfo.isTouch();
	}

	/**
	 * 开始播放
	 */
	public void start() {
		// The controller is null until setView succeeds, so playback calls made earlier are
		// ignored.
		if (mNativeVideoControl != null) {
			mNativeVideoControl.start();
		}
	}

	/**
	 * 暂停播放
	 */
	public void pause() {
		if (mNativeVideoControl != null) {
			mNativeVideoControl.pause();
		}
	}

	/**
	 * 释放播放器
	 */
	public void release() {
		if (mNativeVideoControl != null) {
			mNativeVideoControl.release();
		}
	}

	/**
	 * 设置视频播放监听
	 */
	public void setMediaListener(MediaListener listener) {
		if (mNativeVideoControl != null) {
			mNativeVideoControl.setMediaListener(listener);
		}
	}

	/**
	 * 设置视频静音状态
	 */
	public void setMute(boolean mute) {
		if (mNativeVideoControl != null) {
			mNativeVideoControl.setMute(mute);
		}
	}

	/**
	 * 设置显示的view和控制器
	 */
	public void setView(View view, NativeVideoControl nativeVideoControl) {
		// Both arguments must be non-null; otherwise the previous controller and child view stay
		// as they were.
		if (view != null && nativeVideoControl != null) {
			mNativeVideoControl = nativeVideoControl;
			// Clearing first keeps a single child, so a second setView replaces the video view
			// rather than stacking another on top.
			this.removeAllViews();
			// The video view fills the container in both directions.
			this.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}
}
