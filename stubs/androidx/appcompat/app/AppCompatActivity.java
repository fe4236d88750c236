// Stand-in for androidx.appcompat's AppCompatActivity (an AAR that Maven can't put on a class path):
// hands on to the platform Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
