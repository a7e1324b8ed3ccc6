package ooo0oo.ooO0oooo.Oo0oOO.base;

/**
 * Stand-in for the renamed third-party ad SDK's base class of one ad format's agent that BaseAd holds, which is not part of this project. It holds nothing here.
 */
public abstract class AbstractLifecycleListener {
}
