// Stand-in for Google Mobile Ads (not served by any registry here). There is no ad network,
// so no ad ever loads and onAdLoaded is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
