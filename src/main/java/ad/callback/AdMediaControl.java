package ad.callback;

/**
 * A service that mutes, pauses and resumes media, found through {@code com.ralrazo.ServiceRegistry}.
 */
public interface AdMediaControl {
    void Oo0oOO(boolean muted);

    void o0O0O0oo();

    void o0OOooo0();
}
