package fenmenix.ui.adapter;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.qmmfw.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FenmeNixAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The list asks the adapter for its items (native); a holder takes the five text views of an item line. */
    @Test
    public void theListAsksTheAdapterForItsItemsAndAHolderBindsTheLinesTextViews() {
        RecyclerView list = new RecyclerView(context);
        try {
            list.setAdapter(new FenmeNixAdapter());
            throw new AssertionError("getItemCount is native");
        } catch (UnsatisfiedLinkError boundary) {
            assertTrue(boundary.getMessage().contains("getItemCount"));
        }

        LinearLayout line = new LinearLayout(context);
        int[] ids = {R.id.float_ad_item_pos, R.id.float_ad_item_sid, R.id.float_ad_item_statue,
                R.id.float_ad_item_time, R.id.float_ad_item_type};
        TextView[] texts = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = new TextView(context);
            texts[i].setId(ids[i]);
            line.addView(texts[i]);
        }
        FenmeNixViewHolder holder = new FenmeNixViewHolder(line);
        assertSame(texts[0], holder.posView);
        assertSame(texts[1], holder.sidView);
        assertSame(texts[2], holder.statusView);
        assertSame(texts[3], holder.timeView);
        assertSame(texts[4], holder.typeView);
        assertSame(line, holder.itemView);
    }
}
