/*
 * Supplies the load step that SplashAd.cleanup runs just before releasing the state.
 */
package ooo0oo.o0ooOOO0.Oo0oOO.o0O0O0oo.Oo0oo.splash;

public class SplashAdData {

    public void load() {
        throw null;
    }

}
