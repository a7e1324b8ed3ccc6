/*
 * Runnable task that SplashAd releases after a successful show and cancels during cleanup.
 */
package ooo0oo.o0ooOOO0.Oo0oOO.o0O0O0oo.Oo0oo.splash;

public class SplashCleanupTask implements Runnable {

    public void release() {
        throw null;
    }

    public void cancel() {
        throw null;
    }

    @Override
    public void run() {
        throw null;
    }

}
