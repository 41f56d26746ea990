/*
 * A single test that launches KittyTalkActivity, runs the main looper one second ahead and prints
 * the resource name of the flipper's shown child, asserting nothing.
 */
package com.pridano.kittytalkfree;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ViewFlipper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as its launcher does, under Robolectric, and prints the screen it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartKittyTalk {

	@Test
	public void start() {
		// Sends Robolectric's log to standard output, so the analytics stub's lines print
		// alongside the screen name.
		ShadowLog.stream = System.out;
		KittyTalkActivity activity = Robolectric.buildActivity(KittyTalkActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ViewFlipper flipper = activity.findViewById(R.id.mainFlipper);
		System.out.println("Showing: " + activity.getResources().getResourceEntryName(flipper.getCurrentView().getId()));
	}
}
