/*
 * Lets an image template node switch between two frames on demand. The frames come from a pair of
 * bitmaps given through setFrames or, when no valid pair is set, from a pair of drawable resource
 * ids. showFirstFrame and showSecondFrame size the node to the chosen frame before showing it. Two
 * string attributes are resolved to ids in the constructor, and setAttribute only stores their
 * values for the getters.
 */
package com.vivo.mobilead.unified.base.animation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class StateImageNode extends NativeImage { // switches between two frames

    public static class StateImageNodeBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext c, ViewCache cache) {
            return new StateImageNode(c, cache);
        }
    }

    private String srcA;
    private String srcB;

    private int srcAttrId;
    private int srcBAttrId;

    /**
     * Either null or exactly two bitmaps, because setFrames rejects any other length.
     */
    private Bitmap[] frames;

    public String getSrcA() {
        return srcA;
    }

    public String getSrcB() {
        return srcB;
    }

    /**
     * Read only when frames is not a valid pair; index 0 is the first frame and index 1 is the
     * second.
     */
    private int[] drawableIds;

    public StateImageNode(VafContext context, ViewCache cache) {
        super(context, cache);
        // The attribute ids are looked up once, so setAttribute can compare keys as ints.
        StringLoader loader = context.getStringLoader();
        srcAttrId = loader.getStringId(StringDecoder.decode(new byte[]{}, 148), false);
        srcBAttrId = loader.getStringId(StringDecoderAlt.decode(new byte[]{}, 160), false);
    }

    public void showFirstFrame() {
        // Bitmaps win over drawable ids. The auto width and height are set from the frame before
        // it is shown, so the node measures to that frame.
        if (frames != null && frames.length == 2) {
            setAutoDimX(frames[0].getWidth());
            setAutoDimY(frames[0].getHeight());
            setBitmap(frames[0]);
        } else if (drawableIds != null && drawableIds.length == 2) {
            // Context, resources and drawable are each checked for null; if any is missing, the
            // current image stays as it is.
            Context ctx = this.mContext.forViewConstruction();
            if (ctx != null) {
                Resources resources = ctx.getResources();
                if (resources != null) {
                    Drawable d = resources.getDrawable(drawableIds[0]);
                    if (d != null) {
                        setAutoDimX(d.getIntrinsicWidth());
                        setAutoDimY(d.getIntrinsicHeight());
                        setImageDrawable(d, false);
                    }
                }
            }
        }
    }

    public void showSecondFrame() {
        if (frames != null && frames.length == 2) {
            setAutoDimX(frames[1].getWidth());
            setAutoDimY(frames[1].getHeight());
            setBitmap(frames[1]);
        } else if (drawableIds != null && drawableIds.length == 2) {
            Context ctx = this.mContext.forViewConstruction();
            if (ctx != null) {
                Resources resources = ctx.getResources();
                if (resources != null) {
                    Drawable d = resources.getDrawable(drawableIds[1]);
                    if (d != null) {
                        setAutoDimX(d.getIntrinsicWidth());
                        setAutoDimY(d.getIntrinsicHeight());
                        setImageDrawable(d, false);
                    }
                }
            }
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Parent attributes come first; only keys the parent rejects are matched here, and an
        // unknown key returns false.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == srcAttrId) {
                srcA = value;
            } else if (key == srcBAttrId) {
                srcB = value;
            } else {
                return false;
            }
            ret = true;
        }
        return ret;
    }

    public void setFrames(Bitmap[] frames) {
        // A null or wrong-length array is ignored and the earlier frames are kept.
        if (frames != null && frames.length == 2) {
            this.frames = frames;
        }
    }
}
