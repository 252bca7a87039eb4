// Stand-in for the Android support library's Fragment (shrunk name i). It extends the framework
// Fragment, so an Activity hosts it through getFragmentManager().
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Extends the framework Fragment, unlike the support library's Fragment, which has its own class
 * hierarchy.
 */
public class i extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /**
     * Makes this fragment's view. A fragment that does not override it has no view.
     */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * The activity hosting this fragment.
     */
    public Activity l() {
        return getActivity();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    /**
     * Called by the app for its effect only; the stand-in has nothing to do here.
     */
    public void n() {
    }
}
