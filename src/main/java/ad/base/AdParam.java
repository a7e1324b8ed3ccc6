package ad.base;

/**
 * One ad request as the app's ad layer hands it around: which ad, and how long its overlay shows.
 */
public class AdParam {
    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
