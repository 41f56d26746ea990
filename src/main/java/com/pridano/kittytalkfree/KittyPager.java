/*
 * Supplies the selector's eight pages to a ViewPager, mapping each position onto one of the six
 * kitty layouts. Each page's view is itself the key the pager holds, which is why isViewFromObject
 * compares by identity and destroyItem casts it back.
 */
package com.pridano.kittytalkfree;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The kitty selector's pages: the six kitty layouts with one extra page at each end, so that
 * KittyPagerChangeListener can wrap around. Page 0 shows the same kitty as page 6, and page 7 the
 * same as page 1.
 */
public class KittyPager extends PagerAdapter {

	private static final int[] kittyLayouts = { R.layout.inapp_kittylayout_0,
			R.layout.inapp_kittylayout_1, R.layout.inapp_kittylayout_2,
			R.layout.inapp_kittylayout_3, R.layout.inapp_kittylayout_4,
			R.layout.inapp_kittylayout_5 };

	@Override
	public int getCount() {
		return kittyLayouts.length + 2;
	}

	/**
	 * Inflates with the pager's own context, the activity, so that each kitty button's onClick
	 * reaches its handler there.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Shifts the position back by one, modulo six, and adding the length first keeps position
		// 0 from going negative: 0 gives (0+5)%6 = 5, 1 gives 0, 3 gives 2, 6 gives 5, 7 gives 0.
		int layout = kittyLayouts[(position + kittyLayouts.length - 1) % kittyLayouts.length];
		// Inflates without attaching, so that the page itself is returned, then adds it by hand.
		View page = LayoutInflater.from(container.getContext()).inflate(layout, container, false);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
