/*
 * CountDownTimer tied to a CountdownView. Once started, it calls native onTick every interval ms
 * with the time remaining, then native onFinish. For example, total 3000 and interval 1000 gives
 * ticks near 3000, 2000 and 1000.
 */
package ads.overlay;

import android.os.CountDownTimer;
import android.support.util.dXEk7eyMH;

public class TickTimer extends CountDownTimer {
    public final CountdownView countdownView;

    static {
        // native initialisation for this class
        dXEk7eyMH.classes2Init0(805);
    }

    public TickTimer(CountdownView countdownView, long total, long interval) {
        super(total, interval);
        this.countdownView = countdownView;
    }

    @Override
    public native void onTick(long millisUntilFinished);

    @Override
    public native void onFinish();
}
