package app.login.task;

import android.app.Dialog;
import android.content.Context;
import android.support.util.dXEk7eyMH;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import app.dialog.callback.ActionCallback;

import com.sf.qmmfw.vivo.R;

public class LoginTipDialog extends Dialog implements View.OnClickListener {
    public ActionCallback callback;

    // Native class initialisation
    static {
        dXEk7eyMH.classes2Init0(684);
    }

    public LoginTipDialog(@NonNull Context context) {
        this(context, R.style.qhu);
    }

    public LoginTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.activity_login_tip);
        findViewById(R.id.sby).setOnClickListener(this);
        findViewById(R.id.jr1).setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(17);
    }

    public native void Oo0oOO(ActionCallback callback);

    @Override
    public native void onClick(View v);

    @Override
    public native void onBackPressed();

    @Override
    public native boolean onTouchEvent(MotionEvent event);
}
