package androidx.fragment.app;

import android.app.Activity;

/**
 * Stand-in for androidx.fragment's FragmentActivity (its AAR is not served as a jar): the plain
 * Activity that it builds on; the app uses no fragments.
 */
public class FragmentActivity extends Activity {
}
