// Stand-in for AndroidX FragmentActivity (not served here): the platform Activity, whose fragment
// manager hosts the stand-in Fragment.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
