// Stand-in for the vivo common web library (com.vivo.ic.webview), which is not part of these sources.
// A plain WebView that remembers whether the user has touched it; as the JS bridge
// it has no handlers registered, so bridge messages are dropped.
package com.vivo.ic.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CommonWebView extends WebView implements IBridge {
    private boolean clicked;

    public CommonWebView(Context context, boolean scrollable) {
        super(context);
        setVerticalScrollBarEnabled(scrollable);
        setHorizontalScrollBarEnabled(scrollable);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clicked = true;
        }
        return super.onTouchEvent(event);
    }

    /** Whether the user has touched the page. */
    public boolean isClick() {
        return clicked;
    }

    public void loadBlankPage() {
        loadUrl("about:blank");
    }

    @Override
    public void execute(String message) {
    }

    @Override
    public void fetchJsMsgQueue() {
    }
}
