/*
 * Screen handler that, when created, shows a blocking error dialog whose only action ends the
 * app's process. onCreate takes the message from the handler's params map and passes it to
 * ExitDialog, which falls back to a fixed text when the message is missing or empty. Back presses
 * are swallowed both by the handler, which returns true without calling super, and by the dialog,
 * whose empty override skips Dialog's default cancel. Together with the base class turning off
 * touch-outside cancel, this leaves the button as the only way out.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.UiHandler;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.TextDecoder;

public class FailureDialog extends UiHandler {
    public FailureDialog(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 254));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // May be null when the key is absent; ExitDialog replaces a null or empty message.
        String string = params.get(StringDecoder.decode(new byte[]{}, 173));
        new ExitDialog(activity, string).show();
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(StringDecoder.decode(new byte[]{}, 5), TextDecoder.decode(new byte[]{}, 186));
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getOrientation() {
        return 1;
    }

    public static class ExitDialog extends CommonDialog {
        public String message;

        public ExitDialog(Context context, String message) {
            super(context);
            this.message = message;
            initViews();
        }

        @Override
        public void setupLayout() {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));

            // Runs from inside the CommonDialog constructor, before message is assigned, so it
            // must not read message.
            DialogLayout dialogLayout = new DialogLayout(context, DialogLayout.Style.SINGLE_BUTTON);
            setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());
            this.layout = dialogLayout;
        }

        public void initViews() {

            setTitleHtml(TextDecoder.decode(new byte[]{}, 50));

            if (TextUtils.isEmpty(message)) {
                message = StringDecoder.decode(new byte[]{}, 18);
            }
            setContentHtml(this.message);

            View view = getContentView();
            if (view instanceof TextView) {
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is a 16 dp left inset converted
                // to pixels, e.g. 32 px at density 2.0; the instanceof check also skips a null
                // view.
                view.setPadding((int) TypedValue.applyDimension(1, 16.0F, context.getResources().getDisplayMetrics()),
                        0, 0, 0);
            }
            setRightText(StringDecoder.decode(new byte[]{}, 126)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click ends the process instead of dismissing the dialog.
                    Helpers.killCurrentProcess();
                }
            });
        }

        @Override
        public void onBackPressed() {
        }
    }
}
