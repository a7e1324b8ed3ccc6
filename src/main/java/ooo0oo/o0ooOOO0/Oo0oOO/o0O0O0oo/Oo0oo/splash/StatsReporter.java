package ooo0oo.o0ooOOO0.Oo0oOO.o0O0O0oo.Oo0oo.splash;

/**
 * Ties the statistics of a shown splash to its state and its ad until reset.
 */
public class StatsReporter {
    public SplashState state;
    public SplashAd ad;

    public void bind(SplashState state, SplashAd ad) {
        this.state = state;
        this.ad = ad;
    }

    public void reset() {
        state = null;
        ad = null;
    }
}
