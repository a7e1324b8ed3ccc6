/*
 * Caches the five TextViews of one list row, looked up by ID once in the constructor so that
 * binding a row does not repeat findViewById calls.
 */
package fenmenix.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.qmmfw.vivo.R;

public class FenmeNixViewHolder extends RecyclerView.ViewHolder {
    public TextView posView, sidView, statusView, timeView, typeView;

    public FenmeNixViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the inflated row lacks an ID, so any of these fields can
        // be null if the item layout omits that view.
        posView = itemView.findViewById(R.id.float_ad_item_pos);
        sidView = itemView.findViewById(R.id.float_ad_item_sid);
        statusView = itemView.findViewById(R.id.float_ad_item_statue);
        timeView = itemView.findViewById(R.id.float_ad_item_time);
        typeView = itemView.findViewById(R.id.float_ad_item_type);
    }
}
