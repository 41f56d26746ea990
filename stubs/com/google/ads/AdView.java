// Stand-in for the ad SDK's banner view. It is an empty view that serves no ads and fetches nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	/**
	 * The size and ad unit id are dropped, so the view measures as a plain View, not as a banner
	 * of the SDK's size.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void destroy() {
	}
}
