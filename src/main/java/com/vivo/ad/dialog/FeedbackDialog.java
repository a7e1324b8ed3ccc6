/*
 * Shows an ad's feedback options in a dialog as a list that can be opened level by level. Builder
 * collects the ad, its id, the listeners and the window placement, and its showDialog creates a
 * dialog only when the context is a live Activity and the ad has a non-empty extra list. Tapping a
 * row with children pushes those children as a new level under a header whose back button calls
 * navigateBack; tapping a row without children goes to handleSelection. handleSelection reports
 * the choice, may show a toast or a PrivacyDialog, tells the SelectionListener, and closes the
 * dialog. historyStack, the header and the adapter are shared state that pushList and navigateBack
 * must keep in step.
 */
package com.vivo.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ExtraItem;
import com.vivo.ad.view.PrivacyDialog;
import com.vivo.mobilead.listener.DismissListenerWrapper;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.ViewIdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.codec2.StringDecoderAlt;

public class FeedbackDialog extends Dialog {

    private SelectionListener listener;
    /**
     * Starts as the builder's closeable value through setData, is overwritten by each handled
     * selection, and enables the adapter footer when navigateBack reaches the top level.
     */
    private boolean shouldDismiss;
    private AdInfo adData;
    private String adId;
    private FeedbackContainer container;
    /**
     * When true, initViews clears the window's dim flag, so the content behind the dialog is not
     * darkened.
     */
    private boolean dimBehind = false;

    private AdListAdapter adapter;
    private Context context;
    private View headerView;
    private ListView listView;
    /**
     * Holds one entry for each level opened below the top list, and each entry is a map with a
     * single key, the parent title, pointing to its children. The top-level list is never stored
     * here; it is always read again from adData.getExtraList().
     */
    private ArrayList<HashMap<String, ArrayList<ExtraItem>>> historyStack = new ArrayList<>();
    /**
     * Created by buildHeader, so it stays null until the first pushList call.
     */
    private TextView titleView;

    private PrivacyDialog.DialogListener reportCallback;

    /**
     * Holds the settings until showDialog, which builds the dialog and applies them in one pass.
     * Gravity defaults to centre and bias defaults to 0.
     */
    public static class Builder {

        private AdInfo adData;
        private String adId;
        private PrivacyDialog.DialogListener reportCallback;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private SelectionListener selectionListener;
        private Context context;
        private boolean closeable;
        private boolean cancelable = false;
        private int gravity = Gravity.CENTER;
        private float bias;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns without doing anything for a null context, a finishing Activity, or an ad with
         * no extra items, so an empty dialog is never shown.
         */
        public void showDialog() {
            if (context == null) {
                return;
            }

            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }

            if (adData == null || adData.getExtraList() == null || adData.getExtraList().size() == 0) {
                return;
            }

            // The builder's cancelable flag, false unless changed, becomes the constructor's
            // dimBehind argument.
            FeedbackDialog dialog = new FeedbackDialog(context, cancelable);
            dialog.setData(adData, adId, closeable);
            // The dismiss and show listeners are wrapped before they are attached, even when they
            // are null.
            dialog.setOnDismissListener(new DismissListenerWrapper<>(dismissListener));
            dialog.setOnShowListener(new ShowListenerWrapper<>(showListener));
            dialog.setListener(selectionListener);
            dialog.setReportCallback(reportCallback);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(gravity);
                dialog.getWindow().getAttributes().verticalMargin = bias;
            }
            dialog.show();

        }

        /** Shows the dialog at the gravity that the template gives, moved by bias (a fraction of the screen). */
        public void show(int gravity, float bias) {
            this.gravity = gravity;
            this.bias = bias;
            showDialog();
        }

        public Builder setAdData(AdInfo adData) {
            this.adData = adData;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder setCloseable(boolean closeable) {
            this.closeable = closeable;
            return this;
        }

        public Builder setSelectionListener(SelectionListener listener) {
            this.selectionListener = listener;
            return this;
        }

        public Builder setReportCallback(PrivacyDialog.DialogListener reportCallback) {
            this.reportCallback = reportCallback;
            return this;
        }
    }

    /**
     * Receives the chosen row's title and the shouldDismiss value that handleSelection settled on.
     */
    public interface SelectionListener {

        void onSelected(String title, boolean closed);
    }

    /**
     * Builds all views at once, so the context must be an Activity before show is ever called.
     */
    public FeedbackDialog(@NonNull Context context, boolean dimBehind) {
        super(context);
        this.context = context;
        this.dimBehind = dimBehind;
        initViews();
    }

    @Override
    public void show() {
        try {
            // Does nothing when the dialog is already showing or the context is not a live
            // Activity. Any exception thrown while showing is caught and dropped.
            if (!isShowing() && context != null && context instanceof Activity && !((Activity) context)
                    .isFinishing()) {
                // Reloads the list before the window appears. On the first show there is no header
                // yet, so this loads the top-level list.
                navigateBack();
                super.show();
            }
        } catch (Exception e) {
        }
    }

    private void initViews() {
        setFeatureDrawableAlpha(0, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Tapping outside the dialog closes it, whatever the cancelable flag says.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (dimBehind) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }

        // This cast fails for any Context that is not an Activity.
        setOwnerActivity((Activity) context);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(DensityUtils.dp2px(context, 10));
        // The container is given a dp-converted value of 334, while the content view set below is
        // 320dp wide.
        container = new FeedbackContainer(context, DensityUtils.dp2px(context, 334));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(drawable);

        adapter = new AdListAdapter(context);

        listView = new ListView(context);
        listView.setBackground(drawable);
        listView.setSelector(android.R.color.transparent);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // Rows with a non-empty child list open a new level. Only rows without children count as a
        // final selection, and null rows are ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long rowId) {
                ExtraItem item = adapter.getItem(pos);
                if (item != null) {
                    if (item.getChildren() != null && item.getChildren().size() != 0) {
                        pushList(item.getTitle(), item.getChildren());
                    } else {
                        handleSelection(item);
                    }
                }
            }
        });
        container.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(container, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The third argument seeds shouldDismiss, which handleSelection overwrites.
     */
    public void setData(AdInfo adData, String adId, boolean shouldDismiss) {
        this.adData = adData;
        this.adId = adId;
        this.shouldDismiss = shouldDismiss;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Compares the title with two decoded string constants to pick one of three paths. The first
     * path shows a toast and reports an ad event. The second closes this dialog and opens the
     * report dialog. Every other title shows a toast, reports a click event, marks feedback as
     * submitted in the ad's extra config and sets shouldDismiss to true. The first two paths set
     * shouldDismiss to false.
     */
    private void handleSelection(ExtraItem item) {
        String title = item.getTitle();
        if (TextUtils.equals(StringDecoderAlt.decode(new byte[]{}, 27), title)) {
            showToast();
            shouldDismiss = false;
            AdReportUtil.reportAdEvent(adData, String.valueOf(item.getTitle()), adId);
        } else if (TextUtils.equals(StringDecoderAlt.decode(new byte[]{}, 141), title)) {
            // This dialog is closed before the report dialog is created, so the two never show
            // together.
            dismiss();
            shouldDismiss = false;
            showReport();
        } else {
            shouldDismiss = true;
            showToast();
            AdReportUtil.reportAdClickEvent(adData, String.valueOf(item.getTitle()), adId);
            adData.getExtraConfig().setFeedbackSubmitted(true);
        }
        // The listener gets the shouldDismiss value decided just above, not the value that came
        // from setData.
        if (listener != null) {
            listener.onSelected(item.getTitle(), shouldDismiss);
        }
        // The second branch has already dismissed the dialog, so this check stops a second dismiss
        // call.
        if (isShowing()) {
            dismiss();
        }
    }

    private void showToast() {
        // Toasts are skipped once the Activity is finishing. The message text is a decoded
        // constant.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            Toast toast = Toast.makeText(context, StringDecoderAlt.decode(new byte[]{}, 250), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Reports that the detail view was opened, then shows a PrivacyDialog for the same ad. That
     * dialog reports through reportCallback, which must be set first through the builder.
     */
    private void showReport() {
        AdReportUtil.reportAdDetailInfo(adData, adId);
        PrivacyDialog dialog = new PrivacyDialog(context, adData, adId);
        dialog.setListener(reportCallback);
        dialog.showAt(0);
    }

    /**
     * Ignores a null or empty list and an empty title, so the stack never holds a level with
     * nothing to show. The header is built once and reused, and it is inserted at index 0 above
     * the list only while it is not already a child. Example: pushing "A" makes the stack size 1
     * and gives the container two children, the header and the list.
     */
    private void pushList(String title, ArrayList<ExtraItem> list) {
        if (list != null && list.size() != 0 && !TextUtils.isEmpty(title)) {
            HashMap<String, ArrayList<ExtraItem>> map = new HashMap<>();
            map.put(title, list);
            historyStack.add(map);
            if (headerView == null) {
                headerView = buildHeader();
            }
            if (historyStack.size() > 0 && container.indexOfChild(headerView) < 0) {
                container.addView(headerView, 0, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            titleView.setText(title);
            // The stack size is passed as the current depth, so the adapter sees 1 for the first
            // opened level and 2 for the next.
            adapter.setItems(list, historyStack.size());
        }
    }

    // Goes one level up in the list; at the top level the ad's own list is shown.
    private void navigateBack() {
        if (headerView == null || container.getChildCount() != 2) {
            adapter.setItems(adData.getExtraList(), historyStack.size());
        } else {
            // Removes the current level. Example: with levels "A" then "B", the size drops from 2
            // to 1 and entry 0 ("A") is shown again. One more call drops the size to 0, removes
            // the header and returns to the ad's list.
            int size = historyStack.size();
            if (size > 0) {
                historyStack.remove(size - 1);
                size--;
            }
            if (size == 0) {
                container.removeView(headerView);
                adapter.setItems(adData.getExtraList(), size);
            } else {
                // Each stack entry has a single key, so the first entry from its iterator is that
                // level's title and items.
                HashMap<String, ArrayList<ExtraItem>> map = historyStack.get(size - 1);
                Iterator<Map.Entry<String, ArrayList<ExtraItem>>> iterator = map.entrySet().iterator();
                if (iterator.hasNext()) {
                    Map.Entry<String, ArrayList<ExtraItem>> next = iterator.next();
                    titleView.setText(next.getKey());
                    adapter.setItems(next.getValue(), historyStack.size());
                }
            }
        }
        // The footer is turned on only at the top level and only when shouldDismiss is true.
        // Nothing here turns it off.
        if (historyStack.size() == 0 && shouldDismiss) {
            adapter.setFooterEnabled(true);
        }
    }

    /**
     * Builds a header row with a back arrow, a centred title of one line that is cut off with an
     * ellipsis, and a thin divider line below it. The row is built once and kept in headerView.
     */
    private View buildHeader() {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setPadding(0, 0, DensityUtils.dp2px(context, 20.33f), 0);
        int padding = DensityUtils.dip2px(context, 10);
        RelativeLayout backLayout = new RelativeLayout(context);
        backLayout.setId(ViewIdUtils.generateId());
        backLayout.setPadding(DensityUtils.dp2px(context, 20.33f), padding, padding, padding);
        ImageView backView = new ImageView(context);
        Drawable drawable = ResourceUtils.loadDrawable(context, StringDecoderAlt.decode(new byte[]{}, 230));
        backView.setImageDrawable(drawable);
        backLayout.addView(backView,
                new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f)));
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        backParams.addRule(RelativeLayout.ALIGN_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(backLayout, backParams);
        // The back area calls navigateBack, which removes the header again when the last opened
        // level is popped.
        backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                navigateBack();
            }
        });
        titleView = new TextView(context);
        titleView.setId(ViewIdUtils.generateId());
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DensityUtils.dp2px(context, 5.0f), DensityUtils.dp2px(context, 15.33f), DensityUtils.dp2px(context, 5.0f), DensityUtils.dp2px(context, 16.67f));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The title fills the space right of the back area, so its centred text is centred in that
        // remaining width.
        titleParams.addRule(RelativeLayout.RIGHT_OF, backLayout.getId());
        titleParams.rightMargin = DensityUtils.dip2px(context, 17.67f);
        layout.addView(titleView, titleParams);
        ImageView lineView = new ImageView(context);
        // The divider colour is parsed from a decoded string constant. Color.parseColor throws if
        // that string is not a valid colour.
        lineView.setImageDrawable(new ColorDrawable(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 141))));

        RelativeLayout.LayoutParams linePramas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
        linePramas.addRule(RelativeLayout.BELOW, titleView.getId());
        linePramas.leftMargin = DensityUtils.dp2px(context, 20.33f);
        layout.addView(lineView, linePramas);
        return layout;
    }

    private void setReportCallback(PrivacyDialog.DialogListener listener) {
        this.reportCallback = listener;

    }
}
