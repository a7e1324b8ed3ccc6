/*
 * Click listener that keeps the FenmeNixViewHolder passed to its constructor and handles each
 * click in its native onClick.
 */
package fenmenix.ui.adapter;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class ItemClickListener implements android.view.View.OnClickListener {
    public final FenmeNixViewHolder holder;

    static {
        dXEk7eyMH.classes2Init0(246);
    }

    public ItemClickListener(FenmeNixAdapter adapter, FenmeNixViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public native void onClick(View v);
}
