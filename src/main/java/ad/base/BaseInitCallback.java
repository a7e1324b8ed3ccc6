/*
 * A stateless RequestHandler.Callback whose constructor takes a BaseAd but stores nothing.
 */
package ad.base;

import ooo0oo.ooO0oooo.Oo0oOO.base.RequestHandler;

public class BaseInitCallback implements RequestHandler.Callback {
    public BaseInitCallback(BaseAd outer) {
    }
}
