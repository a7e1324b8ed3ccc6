/*
 * A vertical feed ad cell stacks a rounded image, a one-line title and a styled action button,
 * fills them from an AdInfo in bindData, and forwards every click to the one listener set through
 * setOnADWidgetItemClickListener. Touches on the cell itself go through onTouchEvent, which stores
 * the up coordinates for the cell's own click handler and records start, end and touch time in a
 * TouchInfo that answers the S8View queries. Clicks on the image and the button arrive through
 * their own listeners and get adPosition stamped on them before they are forwarded. Image size and
 * button margin depend on whether DensityUtils reports orientation 1 when the cell is built.
 */
package com.vivo.mobilead.unified.base.view.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.ui.drawable.DrawableUtils;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.unified.base.view.x.OverlayClickView;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageCallback;

import java.io.File;

import app.codec2.PrimaryStringCodec;
import app.codec2.SecondaryStringCodec;

public class AdItemView extends LinearLayout implements S8View, ClickStatusCallback {
	private boolean landscape;
	private TextView titleView; //主标题
	private OverlayClickView actionButton; //样式化的点击按钮
	private AdImageView adImage;//带圆角的ImageView

	/**
	 * Assigned only by the two-argument constructor, after the chained constructor has already
	 * built the children; the listeners read this field when a click happens, so they still see
	 * the assigned value.
	 */
	private int adPosition;
	/**
	 * These hold the local and screen coordinates of the last ACTION_UP and stay 0 until the first
	 * one; the cell's own click handler reads them.
	 */
	private float upX;
	private float upY;
	private float upRawX;
	private float upRawY;
	private AdWidgetClickListener clickListener;

	private String hintText;
	private String labelText;
	private String descText;

	public AdItemView(Context context, int adPosition) {
		this(context, null);
		this.adPosition = adPosition;
	}

	public AdItemView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public AdItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		hintText = SecondaryStringCodec.decode(new byte[]{}, 61);
		labelText = SecondaryStringCodec.decode(new byte[]{}, 18);
		descText = PrimaryStringCodec.decode(new byte[]{}, 239);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		initViews(context);
	}

	private void initViews(final Context context) {
		// Orientation is read only once, so a rotation after construction does not resize the
		// cell.
		landscape = DensityUtils.getOrientation(context) == 1;
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					// This default object is what reaches the listener if building the full info
					// throws, so a click is forwarded even when that step fails.
					AdClickInfo info = new AdClickInfo();
					try {
						// The int casts truncate, e.g. a raw x of 120.7 is reported as 120.
						info = AdClickInfo.create((int) upRawX, (int) upRawY, (int) upX, (int) upY, false, ClickConstants.ActionType.VIEW_CLICK)
								.setPosition(adPosition)
								.setHandlerJump(NativeManager.getInstance().handlerJump(v))
								.setArea(NativeManager.getInstance().getArea(v));
						AdClickReporter.applyClickStatus(v, info);
					} catch (Throwable e) {
					}
					clickListener.onClick(v, info);
				}
			}
		});

		adImage = new AdImageView(context, DensityUtils.dip2px(context, 13.0f));
		adImage.setScaleType(ImageView.ScaleType.FIT_XY);

		int imageWidth;
		if (landscape) {
			imageWidth = DensityUtils.dip2px(context, 58.30f);
		} else {
			imageWidth = DensityUtils.dip2px(context, 48.60f);
		}
		// The image is square: 58.30 dp per side for orientation 1, otherwise 48.60 dp.
		LayoutParams imageLayoutParams = new LayoutParams(imageWidth, imageWidth);
		adImage.setOnADWidgetClickListener(new AdWidgetClickListener() {

			@Override
			public void onClick(View v, AdClickInfo adClickInfo) {
				if (clickListener != null) {
					adClickInfo.setPosition(adPosition);
					clickListener.onClick(v, adClickInfo);
				}
			}
		});

		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		// At most 5 ems on one line with an end ellipsis, so long titles are cut and end in "…".
		titleView.setMaxEms(5);
		titleView.setMaxLines(1);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextColor(Color.parseColor(SecondaryStringCodec.decode(new byte[]{}, 229)));

		LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLayoutParams.topMargin = DensityUtils.dip2px(context, 6);

		actionButton = new OverlayClickView(context);
		actionButton.setBackground(DrawableUtils.createRoundRect(context, 12, PrimaryStringCodec.decode(new byte[]{}, 75)));
		actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		actionButton.setTextColor(Color.parseColor(PrimaryStringCodec.decode(new byte[]{}, 90)));
		actionButton.setGravity(Gravity.CENTER);
		actionButton.setIncludeFontPadding(false);
		LayoutParams buttonViewLayoutParams = new LayoutParams(DensityUtils.dip2px(context, 67), DensityUtils.dip2px(context, 24));
		// The branch below sets the final value: 8 dp for orientation 1, otherwise 6 dp.
		buttonViewLayoutParams.topMargin = DensityUtils.dip2px(context, 6);
		if (landscape) {
			buttonViewLayoutParams.topMargin = DensityUtils.dip2px(context, 8);
		} else {
			buttonViewLayoutParams.topMargin = DensityUtils.dip2px(context, 6);
		}
		actionButton.setOnADWidgetClickListener(new AdWidgetClickListener() {
			@Override
			public void onClick(View v, AdClickInfo adClickInfo) {
				if (clickListener != null && adClickInfo != null) {
					adClickInfo.setPosition(adPosition);
					clickListener.onClick(v, adClickInfo);
				}

			}
		});

		// The order of adding sets the vertical stacking: image, then title, then button.
		addView(adImage, imageLayoutParams);
		addView(titleView, textLayoutParams);
		addView(actionButton, buttonViewLayoutParams);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touchInfo.setStartCoordinate(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			upX = event.getX();
			upY = event.getY();
			upRawX = event.getRawX();
			upRawY = event.getRawY();
			touchInfo.setEndCoordinate(event.getX(), event.getY());
			touchInfo.setTouch(true, System.currentTimeMillis());
			break;
		// A cancel still counts as a touch with a timestamp, but no end coordinate is recorded.
		case MotionEvent.ACTION_CANCEL:
			touchInfo.setTouch(true, System.currentTimeMillis());
			break;

		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Field initializers run before the constructor body, so the object exists before any touch
	 * event can arrive.
	 */
	private final TouchInfo touchInfo = new TouchInfo();

	@Override
	public long getTouchTime() {
		return touchInfo.getTouchTime();
	}

	@Override
	public boolean isClicked() {
		return touchInfo.isClick();
	}

	@Override
	public boolean isTouchable() {
		return touchInfo.isTouch();
	}

	/**
	 * A null AdInfo returns early, so a recycled cell keeps whatever it showed before.
	 */
	public void bindData(AdInfo adInfo) {
		if (adInfo == null)
			return;
		String descImage = AdUtils2.getAdDescription(adInfo);
		String labelStr = AdUtils2.getAdTitle(adInfo);
		String buttonStr = AdUtils2.getOpenButtonText(getContext(), adInfo);

		// URLs with this suffix go through the image loader, others through the bitmap cache
		boolean matchesSuffix;
		if (TextUtils.isEmpty(descImage)) {
			matchesSuffix = false;
		} else {
			// An empty description URL skips the suffix check and goes to the bitmap cache path.
			matchesSuffix = descImage.endsWith(PrimaryStringCodec.decode(new byte[]{}, 168));
		}

		if (matchesSuffix) {
			ImageLoaderHolder.getInstance().load(descImage, new ImageCallback() {
				@Override
				public void onSuccess(String url, final byte[] bytes, final File file) {
					// post queues the update on the view's UI thread, so the image is not set from
					// the thread that runs the callback.
					post(new SafeRunnable() {
						@Override
						public void safelyRun() {
							adImage.setImageData(bytes, file);
						}
					});
				}

				@Override
				public void onFail(VivoAdError error) {
					post(new SafeRunnable() {
						@Override
						public void safelyRun() {
							adImage.setImageBitmap(ResourceUtils.decodeBitmap(getContext(), SecondaryStringCodec.decode(new byte[]{}, 77)));
						}
					});
				}
			});
		} else {
			Bitmap bitmap = ResourceCache.getInstance().getBitmap(descImage);
			// On a cache miss, a bitmap decoded from a named bundled resource is shown instead.
			if (bitmap == null) {
				adImage.setImageBitmap(ResourceUtils.decodeBitmap(getContext(), PrimaryStringCodec.decode(new byte[]{}, 143)));
			} else {
				adImage.setImageBitmap(bitmap);
			}
		}
		titleView.setText(labelStr);
		actionButton.setText(buttonStr);
	}

	/**
	 * Replacing the listener affects all three click paths, because each one reads this field when
	 * a click happens. A null listener stops all forwarding.
	 */
	public void setOnADWidgetItemClickListener(AdWidgetClickListener listener) {
		clickListener = listener;
	}
}
