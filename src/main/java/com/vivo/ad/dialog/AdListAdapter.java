/*
 * Supplies the rows of an Android list, one per ExtraItem, each built in code with a left icon, a
 * title and info text block, a right arrow and a bottom divider. setItems loads the data and the
 * icon visibility mode, and setFooterEnabled turns the last row into a special clickable footer.
 * getView hands each row to bindView, which builds the views only for a new row, keeps them in a
 * ViewHolder set as the row's tag, and then rebinds them from the item. Icons load asynchronously
 * by item id, and the id stored in the icon's tag lets a callback that arrives late skip a row
 * that has since been reused.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;
import com.vivo.mobilead.util.image.loader.callback.ImageResultListener;
import com.vivo.ad.model.ExtraItem;

import java.util.ArrayList;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class AdListAdapter extends BaseAdapter {

    /**
     * The adapter owns this list, and setItems copies the caller's elements into it.
     */
    private ArrayList<ExtraItem> items = new ArrayList<>();
    private Context context;
    /**
     * A value of 0 leaves a missing icon INVISIBLE so it still takes up space; any other value
     * makes it GONE so the text block moves left.
     */
    private int visibilityMode;
    /**
     * Read only in bindView, so a change appears on rows bound after it is set.
     */
    private boolean footerEnabled;

    public AdListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ExtraItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView);
    }

    /**
     * Replaces the rows and the icon mode, then notifies the list so it redraws.
     */
    public void setItems(ArrayList<ExtraItem> items, int visibilityMode){
        this.visibilityMode = visibilityMode;
        // Null or empty input keeps the old rows and sends no notification, but visibilityMode is
        // still stored and applies on the next bind.
        if(items!=null && items.size()>0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Caches a row's child views in its tag so that a reused row skips the lookups and the layout
     * building.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView icon;
        public TextView titleView;
        public TextView infoView;
        public ImageView divider;
        public ImageView arrow;
    }

    /**
     * Returns a row view for the position. A new row is built when convertView is null, and a
     * reused one is found through its ViewHolder tag. Every visible property is then reset from
     * the item, because a reused row still has the state of the item it showed before.
     */
    private View bindView(int position, View convertView) {
        View v = null;
        final ViewHolder viewHolder;
        if (convertView == null) {
            RelativeLayout rootLayout = new RelativeLayout(context);
            v = rootLayout;
            //设置布局属性
            rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, DensityUtils.dp2px(context,67.6f)));

            ImageView rightImg = new ImageView(context);
            rightImg.setId(ViewIdUtils.generateId());
            rightImg.setImageDrawable(ResourceUtils.loadDrawable(context, StringDecoderAlt.decode(new byte[]{}, 68)));
            // The arrow is fixed at 7.67 by 13.27 dp, sits centered on the right edge and has
            // 20.53 dp on each side.
            RelativeLayout.LayoutParams rightImgParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context,7.67f),DensityUtils.dp2px(context,13.27f));
            rightImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
            rightImgParams.leftMargin = DensityUtils.dp2px(context,20.53f);
            rightImgParams.rightMargin = DensityUtils.dp2px(context,20.53f);
            rootLayout.addView(rightImg,rightImgParams);

            ImageView leftImg = new ImageView(context);
            leftImg.setId(ViewIdUtils.generateId());
            RelativeLayout.LayoutParams leftImgParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context,20f),DensityUtils.dp2px(context,20f));
            leftImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            leftImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
            leftImgParams.leftMargin = DensityUtils.dp2px(context,19f);
            // The icon starts hidden and becomes visible only after its bitmap loads.
            leftImg.setVisibility(View.INVISIBLE);
            rootLayout.addView(leftImg,leftImgParams);

            LinearLayout centerLayout = new LinearLayout(context);
            centerLayout.setOrientation(LinearLayout.VERTICAL);
            //设置布局属性
            centerLayout.setLayoutParams(new LinearLayout.LayoutParams(-1,-1));
            centerLayout.setGravity(Gravity.CENTER_VERTICAL);

            TextView title = new TextView(context);
            title.setId(ViewIdUtils.generateId());
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            centerLayout.addView(title);

            TextView info = new TextView(context);
            info.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 129)));
            info.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            info.setSingleLine();
            info.setEllipsize(TextUtils.TruncateAt.END);
            centerLayout.addView(info);

            // Reuses the match_parent size set on centerLayout and adds the RelativeLayout rules,
            // so the text sits to the right of the icon.
            RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(centerLayout.getLayoutParams());
            centerParams.addRule(RelativeLayout.RIGHT_OF,leftImg.getId());
            centerParams.leftMargin = DensityUtils.dip2px(context,17f);
            centerParams.rightMargin = DensityUtils.dip2px(context,46f);
            rootLayout.addView(centerLayout,centerParams);

            ImageView line = new ImageView(context);
            line.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 206)));
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(-1,DensityUtils.dp2px(context,0.5f));
            lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootLayout.addView(line,lineParams);

            viewHolder = new ViewHolder();
            viewHolder.titleView = title;
            viewHolder.infoView = info;
            viewHolder.divider = line;
            viewHolder.arrow = rightImg;
            viewHolder.rootView = rootLayout;
            viewHolder.icon = leftImg;
            rootLayout.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (ViewHolder) v.getTag();
        }

        final ExtraItem item = getItem(position);
        // With the icon 20 dp wide and a 19 dp margin, INVISIBLE keeps that space before the text
        // and GONE removes it.
        if(visibilityMode == 0){
            viewHolder.icon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.GONE);
        }
        viewHolder.titleView.setText(item.getUrl());
        // The title color is reset here because a reused footer row would keep the footer's text
        // color.
        viewHolder.titleView.setTextColor(Color.BLACK);
        // The info line shows only a non-empty name; otherwise it is GONE, so the title is
        // centered alone.
        if (!TextUtils.isEmpty(item.getName())) {
            viewHolder.infoView.setText(item.getName());
            viewHolder.infoView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.infoView.setVisibility(View.GONE);
        }
        final String id = item.getId();
        if (!TextUtils.isEmpty(id)) {
            // The tag is set before loading so the callbacks can check that the row still belongs
            // to this id.
            viewHolder.icon.setTag(id);
            viewHolder.icon.setVisibility(View.INVISIBLE);
            final ViewHolder captured = viewHolder;
            ImageLoaderHolder.getInstance().load(id, new ImageResultListener() {
                @Override
                public void onSuccess(String s, Bitmap bitmap) {
                    Object tag = captured.icon.getTag();
                    // When the row has been rebound to another id, or cleared, the tag no longer
                    // matches and the bitmap is dropped.
                    if (tag instanceof String && TextUtils.equals((String) tag, id)) {
                        captured.icon.setVisibility(View.VISIBLE);
                        captured.icon.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFail(VivoAdError vivoAdError) {
                    Object tag = captured.icon.getTag();
                    if (tag instanceof String && TextUtils.equals((String) tag, id)) {
                        // On failure the same visibility rule as the initial bind applies, read
                        // from the current visibilityMode field.
                        if(visibilityMode == 0){
                            captured.icon.setVisibility(View.INVISIBLE);
                        } else {
                            captured.icon.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            // Clearing the tag makes any pending load for the row's previous item fail the tag
            // check.
            viewHolder.icon.setTag(null);
        }
        // The arrow shows only for items with at least one child; INVISIBLE keeps its space for
        // text alignment.
        if(item.getChildren()!=null && item.getChildren().size()>0) {
            viewHolder.arrow.setVisibility(View.VISIBLE);
        } else {
            viewHolder.arrow.setVisibility(View.INVISIBLE);
        }
        // The last row has no divider under it. For example, with 5 items, position 4 hides it.
        if(position == getCount()-1){
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        // Reset for every bind, because a reused row may have been the clickable footer.
        viewHolder.rootView.setClickable(false);
        // The footer replaces the last item's own content: it gets a fixed title and color, has no
        // info, arrow or divider, and the icon is tinted.
        if (position == getCount() - 1 && footerEnabled) {
            viewHolder.rootView.setClickable(true);
            viewHolder.icon.setColorFilter(ColorUtils.getColor(StringDecoderAlt.decode(new byte[]{}, 79)));
            viewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, 12));
            viewHolder.titleView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 146)));
            viewHolder.infoView.setVisibility(View.GONE);
            viewHolder.arrow.setVisibility(View.INVISIBLE);
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            // Normal rows reset the tint to black, because a reused footer row would keep the
            // footer tint.
            viewHolder.icon.setColorFilter(Color.BLACK);
        }
        return v;
    }

    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }
}
