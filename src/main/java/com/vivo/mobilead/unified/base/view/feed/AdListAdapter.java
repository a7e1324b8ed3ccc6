/*
 * Feeds a list of AdInfo to an adapter-driven list. A new AdItemView is built for each row without
 * a recycled view, and reused rows are found again through a ViewHolder tag. Each item click goes
 * to AdViewHelper.handleClick when the title is long, and otherwise straight to the adapter's
 * listener.
 */
package com.vivo.mobilead.unified.base.view.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdViewHelper;

import java.util.List;

public class AdListAdapter extends BaseAdapter {

	private List<AdInfo> ads;
	private Context context;
	private AdWidgetClickListener clickListener;

	public AdListAdapter(Context context, List<AdInfo> ads) {
		this.context = context;
		this.ads = ads;
	}

	public void setClickListener(AdWidgetClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is not asked for any.
		if (ads != null) {
			return ads.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (ads != null) {
			return ads.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The position is fixed only when the cell is created, so a recycled cell keeps
			// stamping the position it was first built for.
			AdItemView itemView = new AdItemView(context, position);
			convertView = itemView;
			holder = new ViewHolder();
			holder.itemView = itemView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AdInfo adInfo = ads.get(position);
		if (adInfo != null) {
			holder.itemView.bindData(adInfo);
			// Each bind installs a new listener that captures this row's position and adInfo,
			// replacing the one from the earlier binding.
			holder.itemView.setOnADWidgetItemClickListener(new AdWidgetClickListener() {
				@Override
				public void onClick(View v, AdClickInfo adClickInfo) {
					// For example, a 19-character title goes to handleClick and the incoming
					// adClickInfo is ignored.
					if (isLongText(position)) {   //判断是否是title超长文本
						AdViewHelper.handleClick(context, adInfo, clickListener);
					} else {
						if (clickListener != null && adClickInfo != null) {
							clickListener.onClick(v, adClickInfo);
						}
					}
				}
			});
		}
		return convertView;
	}

	private boolean isLongText(int position) {      //判断title 是否为超长文本  cn/en > 18
		// length() counts UTF-16 chars, so the same limit of 18 applies to any script. A null
		// context, ad, media info or title, or an empty title, gives false.
		return (context != null && ads.get(position) != null &&
				ads.get(position).getMediaInfo() != null &&
				(!TextUtils.isEmpty(ads.get(position).getMediaInfo().getTitle())&&
						(ads.get(position).getMediaInfo().getTitle().length() > 18)));
	}

	public static class ViewHolder {
		public AdItemView itemView;
	}
}
