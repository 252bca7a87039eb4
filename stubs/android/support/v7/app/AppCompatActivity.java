// Stand-in for the Android support library's AppCompatActivity: the base of the app's screens,
// with plain android.app.Activity behaviour.
package android.support.v7.app;

import android.app.Activity;

/**
 * A plain Activity, unlike the real class, which adds AppCompat theming and a support action bar.
 */
public class AppCompatActivity extends Activity {
}
