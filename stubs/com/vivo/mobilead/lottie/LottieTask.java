// Stand-in for the repackaged Lottie library (com.vivo.mobilead.lottie), which is not part of these sources: an
// animation is not rendered; the view shows as a plain image view and keeps the composition's timing and progress.
package com.vivo.mobilead.lottie;

/** The result of a load, already finished; listeners are called at once. */
public class LottieTask<T> {
    private final T result;
    private final Throwable error;

    public LottieTask(T result, Throwable error) {
        this.result = result;
        this.error = error;
    }

    public LottieTask<T> addListener(LottieListener<T> listener) {
        if (result != null) {
            listener.onResult(result);
        }
        return this;
    }

    public LottieTask<T> addFailureListener(LottieListener<Throwable> listener) {
        if (error != null) {
            listener.onResult(error);
        }
        return this;
    }
}
