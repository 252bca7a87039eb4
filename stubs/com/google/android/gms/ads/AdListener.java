// Stand-in for Google Mobile Ads' AdListener: the listener a_2 under its full name, where a
// failure also reaches onAdFailedToLoad(int). A failure is delivered once, through a(int), which
// here calls onAdFailedToLoad(int), so it reaches whichever of the two a caller overrides.
package com.google.android.gms.ads;

public abstract class AdListener extends a_2 {

    @Override
    public void a(int errorCode) {
        onAdFailedToLoad(errorCode);
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
