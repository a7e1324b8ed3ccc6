/*
 * Runnable whose pending timeout SplashAd cancels through cancelTimeout during cleanup.
 */
package ooo0oo.o0ooOOO0.Oo0oOO.o0O0O0oo.Oo0oo.splash;

public class SplashTimeoutTask implements Runnable {

    public void cancelTimeout() {
        throw null;
    }

    @Override
    public void run() {
        throw null;
    }
}
