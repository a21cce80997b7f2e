package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity, which is not served here: a plain
 * {@link Activity} that adds nothing.
 */
public class AppCompatActivity extends Activity {
}
