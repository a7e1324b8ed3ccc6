/*
 * Base Android dialog that builds its view tree from a DialogLayout, binds the title, content and
 * two button views from it, and offers setters that subclasses use to fill them. The constructor
 * fixes the order: context is stored first because setupLayout, which subclasses override to pick
 * another layout style, reads it; bindViews then needs the layout that setupLayout assigned. The
 * clicked flag is shared state that subclasses set to ignore repeat taps and that resetClicked
 * clears.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.codec2.TextDecoder;

public class CommonDialog extends Dialog {
    public Context context;
    private TextView leftButton;
    private TextView rightButton;
    private TextView titleView;
    private TextView contentView;
    public DialogLayout layout;
    //是否已经点击过
    public boolean clicked = false;

    public CommonDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
        setupLayout();
        bindViews();
        clearBackground();
    }
    private void bindViews() {
        // If an overriding setupLayout left layout null, all four views stay null; the HTML
        // setters tolerate that but setLeftText and setRightText do not.
        if (layout == null) {
            return;
        }
        titleView = layout.getTitleTextView();
        contentView = layout.getContentView();
        leftButton = layout.getLeftButton();
        rightButton = layout.getRightButton();
    }

    private void clearBackground() {
        try {
            // Looks a view up by a resource name resolved at run time and makes its background
            // transparent (color 0); a missing id or view only ends up in the catch.
            findViewById(getContext().getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 87), null, null)).setBackgroundColor(0);
        } catch (Exception e) {
            //ignore
        }
    }

    public void setContentHtml(String str) {
        if (contentView != null) {
            contentView.setText(Html.fromHtml(str));
        }
    }

    /**
     * Returns the button so callers can chain setOnClickListener on it.
     */
    public TextView setLeftText(String str) {
        leftButton.setText(str);
        return leftButton;
    }

    public void setupLayout() {
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        DialogLayout dialogLayout = new DialogLayout(context);
        setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());
        this.layout = dialogLayout;
    }

    public void resetClicked() {
        clicked = false;
    }

    public View getContentView() {
        return contentView;
    }

    public Context getHostContext() {
        return this.context;
    }

    public void setTitleHtml(String str) {
        if (titleView != null) {
            titleView.setText(Html.fromHtml(str));
        }
    }

    public TextView setRightText(String str) {
        rightButton.setText(str);
        return rightButton;
    }
}
