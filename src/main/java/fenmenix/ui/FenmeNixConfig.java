/*
 * Mutable settings holder with no logic; position starts at (0, 0), maxX and maxY at 9999, minX at
 * -999, gravity at 0, both flags false and references null.
 */
package fenmenix.ui;

import android.util.Pair;
import android.view.View;

public class FenmeNixConfig {
    public String tag;
    public boolean cancelable;
    public boolean touchable;
    public app.ui.listener.FloatViewCallback listener;
    public int maxX = 9999, maxY = 9999;
    public int minX = -999, gravity = 0;
    public View anchorView;
    public Pair<Integer, Integer> position = new Pair<>(0, 0);
}
