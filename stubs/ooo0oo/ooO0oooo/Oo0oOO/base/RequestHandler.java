package ooo0oo.ooO0oooo.Oo0oOO.base;

/**
 * Stand-in for the renamed third-party ad SDK's start-up request handler, which is not part of this project.
 */
public abstract class RequestHandler {
    /** Told when the SDK has started. */
    public interface Callback {
    }
}
