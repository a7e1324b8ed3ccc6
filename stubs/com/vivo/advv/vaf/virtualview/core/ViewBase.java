// Stand-in for the VirtualView template engine (com.vivo.advv), which is not part of these sources: a template is not
// rendered; its nodes hold their attributes and show as plain views.
package com.vivo.advv.vaf.virtualview.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ViewBase {
    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache cache);
    }

    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected View __mNative;
    protected float mScaleFactor = 1f;
    protected int mGravity;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;
    protected String mName;
    protected String mAction;
    protected boolean mAutoDL;
    protected int mVisibility = View.VISIBLE;
    protected JSONObject mData;
    protected final List<ViewBase> mChildren = new ArrayList<>();
    private final Layout.Params mParams = new Layout.Params();

    public ViewBase(VafContext context, ViewCache cache) {
        this.mContext = context;
        this.mViewCache = cache;
    }

    public View getNativeView() {
        return __mNative;
    }

    public ViewBase findViewBaseByName(String name) {
        if (name != null && name.equals(mName)) {
            return this;
        }
        for (ViewBase child : mChildren) {
            ViewBase found = child.findViewBaseByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public boolean isAutoDL() {
        return mAutoDL;
    }

    public String getAction() {
        return mAction;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        if (__mNative != null) {
            __mNative.setVisibility(visibility);
        }
    }

    public int getVisibility() {
        return mVisibility;
    }

    public boolean isRtl() {
        return false;
    }

    public void setAutoDimX(int x) {
    }

    public void setAutoDimY(int y) {
    }

    public void setShaderPaint(Paint paint) {
    }

    public void setBackgroundImg(Bitmap bitmap) {
    }

    public void setVData(JSONObject data) {
        mData = data;
    }

    public Layout.Params getComLayoutParams() {
        return mParams;
    }

    public int getComMeasuredWidth() {
        return __mNative == null ? 0 : __mNative.getMeasuredWidth();
    }

    public int getComMeasuredHeight() {
        return __mNative == null ? 0 : __mNative.getMeasuredHeight();
    }

    public int rp2px(int rp) {
        return (int) (rp * Resources.getSystem().getDisplayMetrics().density * mScaleFactor);
    }

    public int rp2px(float rp) {
        return Math.round(rp * Resources.getSystem().getDisplayMetrics().density * mScaleFactor);
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    public boolean setAttribute(int key, String value) {
        return false;
    }

    public boolean setPXAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    public void onParseValueFinished(float pageScale) {
        mScaleFactor = pageScale;
    }

    public void reset() {
    }
}
