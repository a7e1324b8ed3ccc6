/*
 * RecyclerView adapter whose rows come from the items list, which starts empty in each adapter.
 * Every method is native: the one taking an ItemData, the one returning a list, the tag-to-int
 * lookup, the no-argument method and the three RecyclerView overrides. So row creation, binding
 * and item count are all decided natively.
 */
package fenmenix.ui.adapter;

import android.support.util.dXEk7eyMH;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FenmeNixAdapter extends RecyclerView.Adapter<FenmeNixViewHolder> {
    /**
     * The reference is final, so the list object never changes, though its contents can; ArrayList
     * is unsynchronized, so use from several threads needs outside coordination.
     */
    public final List<app.ui.model.ItemData> items = new ArrayList<>();

    static {
        dXEk7eyMH.classes2Init0(354);
    }

    public native void Oo0oOO(app.ui.model.ItemData data);

    public native List<app.ui.model.ItemData> o0OOooo0();

    public native int ooo0oo(String tag);

    public native void o0O0O0oo();

    @Override
    public native FenmeNixViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public native void onBindViewHolder(FenmeNixViewHolder holder, int position);

    @Override
    public native int getItemCount();
}
