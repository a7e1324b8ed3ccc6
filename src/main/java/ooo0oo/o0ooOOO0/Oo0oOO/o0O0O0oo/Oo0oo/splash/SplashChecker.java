/*
 * Answers the yes/no gates that SplashAd checks before showing, loading and reporting a failure,
 * plus the network type that goes into expose reports.
 */
package ooo0oo.o0ooOOO0.Oo0oOO.o0O0O0oo.Oo0oo.splash;

public class SplashChecker {

    public int getNetworkType() {
        throw null;
    }

    public boolean canReport() {
        throw null;
    }

    public boolean canShow() {
        throw null;
    }

    public boolean isDestroyed() {
        throw null;
    }

    public boolean isAdShowing() {
        throw null;
    }

    public boolean isActivityValid() {
        throw null;
    }
}
