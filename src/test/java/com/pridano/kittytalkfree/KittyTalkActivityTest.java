/*
 * Launches KittyTalkActivity under Robolectric before each test and drives it with clicks, pager
 * jumps and lifecycle calls. It checks which flipper child is shown, the phrase rows, the media
 * player's state and the lines that the analytics stub logs. Any step that starts animations or
 * posted work is followed by idle(), so that they finish and their callbacks fire. pickKitty
 * leaves the start screen and then calls chooseKitty; addClip must run before a phrase is tapped.
 */
package com.pridano.kittytalkfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Drives KittyTalkActivity through each job of the app, as its launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class KittyTalkActivityTest {

	/**
	 * Kept so that a test can drive the later lifecycle steps itself.
	 */
	private ActivityController<KittyTalkActivity> controller;
	private KittyTalkActivity activity;
	private ViewFlipper flipper;
	private ViewPager pager;
	private LinearLayout rows;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(KittyTalkActivity.class).setup();
		activity = controller.get();
		flipper = activity.findViewById(R.id.mainFlipper);
		pager = activity.findViewById(R.id.inAppKittySelector);
		rows = activity.findViewById(R.id.playerLayout_ButtonContainer);
		idle();
	}

	private static void idle() {
		// Advances the paused main looper by one second, running every task due by then; this
		// outlasts the 500 ms clips, so playback also completes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private int shownScreen() {
		// The id of the flipper's shown child names the current screen.
		return flipper.getCurrentView().getId();
	}

	private List<String> analytics() {
		List<String> hits = new ArrayList<>();
		// The tag matches the stub tracker's, and items come in log order, so the last item is the
		// latest hit.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalyticsTracker")) {
			hits.add(item.msg);
		}
		return hits;
	}

	/** From the start screen: to the selector, then the kitty on the given page. */
	private void pickKitty(int page, int buttonId) {
		activity.findViewById(R.id.mainLayout).performClick();
		idle();
		chooseKitty(page, buttonId);
	}

	/** On the selector: the kitty button on the given page. */
	private void chooseKitty(int page, int buttonId) {
		// Jumps without scrolling. Because of the one-page shift, page 3 holds layout 2 and page 6
		// holds layout 5.
		pager.setCurrentItem(page, false);
		idle();
		pager.findViewById(buttonId).performClick();
		idle();
	}

	private Button rowButton(int row) {
		// Each row is a group whose first child is the phrase button; a ProgressBar appears beside
		// it at index 1 while it plays.
		return (Button) ((ViewGroup) rows.getChildAt(row)).getChildAt(0);
	}

	private static void addClip(int rawId) {
		// Registers a clip of 500 ms with no preparation delay at the resource URI; a clip left
		// unregistered makes playback fail.
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://com.pridano.kittytalkfree/" + rawId),
				new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	@Test
	public void launchShowsAnimatedStartScreenAndOpensPagerOnItemTwo() {
		assertEquals(R.id.mainLayout, shownScreen());
		assertTrue(activity.frameAnimation_mainLayout.isRunning());
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adViewContainer)).getChildCount());
		assertEquals(8, pager.getAdapter().getCount());
		// Item 2 shows layout 1, not an end page.
		assertEquals(2, pager.getCurrentItem());
		assertTrue(analytics().contains("trackPageView /MainScreen"));
	}

	@Test
	public void startShowsSelectorAndStopsAnimation() {
		activity.findViewById(R.id.mainLayout).performClick();
		idle();
		assertEquals(R.id.inAppLayout, shownScreen());
		assertFalse(activity.frameAnimation_mainLayout.isRunning());
	}

	@Test
	public void selectorWrapsAroundAtBothEnds() {
		// Checked without idling: the jumps from 7 to 1 and from 0 to 6 complete within
		// setCurrentItem.
		pager.setCurrentItem(7, false);
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0, false);
		assertEquals(6, pager.getCurrentItem());
	}

	@Test
	public void pickedKittyBuildsItsPhraseRowsOnly() {
		pickKitty(3, R.id.inApp_KittyBtn_2);
		assertEquals(R.id.playerLayout, shownScreen());
		List<String> phrases = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			phrases.add(rowButton(i).getText().toString());
		}
		assertEquals(Arrays.asList("I need my Mom.", "Wait for me.", "Where are you?", "Give me a hug.",
				"I'm afraid.", "I miss you.", "Don't leave me.", "I just woke up."), phrases);
		// The empty label and a value of -1 leave two spaces between the slashes.
		assertTrue(analytics().contains("trackEvent KittySelectorScreen / Cute /  / -1"));

		activity.findViewById(R.id.playerBackButton).performClick();
		idle();
		// Going back clears the rows, so this kitty shows only its own six rows and none from the
		// first kitty.
		chooseKitty(1, R.id.inApp_KittyBtn_0);
		assertEquals(6, rows.getChildCount());
		assertEquals("Hello.", rowButton(0).getText().toString());
	}

	@Test
	public void phraseTapsToggleSwitchAndEndPlayback() {
		// Only rows 0 and 1 get clips; row 2 is left unregistered for the error case at the end.
		addClip(R.raw.lazy_0);
		addClip(R.raw.lazy_1);
		pickKitty(6, R.id.inApp_KittyBtn_5);
		Button first = rowButton(0);
		Button second = rowButton(1);
		ViewGroup firstRow = (ViewGroup) first.getParent();
		ViewGroup secondRow = (ViewGroup) second.getParent();

		// No idle is needed here, because the tap sets the active button and adds the bar at once.
		first.performClick();
		assertTrue(analytics().contains("trackEvent PlayerScreen / Lazy / Don't touch me. / -1"));
		assertSame(first, activity.activePlayerButton);
		assertTrue(firstRow.getChildAt(1) instanceof ProgressBar);
		assertTrue(activity.mediaPlayer.isPlaying());

		// A second tap on the playing button stops playback, removes the bar and brings the player
		// to END.
		first.performClick();
		assertNull(activity.activePlayerButton);
		assertEquals(1, firstRow.getChildCount());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());

		// Tapping another button while one plays moves the bar and the active state over to it.
		first.performClick();
		second.performClick();
		assertSame(second, activity.activePlayerButton);
		assertEquals(1, firstRow.getChildCount());
		assertTrue(secondRow.getChildAt(1) instanceof ProgressBar);

		// The second's 500 ms pass, so completion clears the active button and its bar.
		idle();
		assertNull(activity.activePlayerButton);
		assertEquals(1, secondRow.getChildCount());

		// This row's clip was never registered, so playback fails and an error dialog is shown.
		rowButton(2).performClick();
		assertEquals("Oops. Something went wrong. Please restart the application.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void backStepsFromPlayerToSelectorToStartAndCloses() {
		addClip(R.raw.happy_0);
		pickKitty(1, R.id.inApp_KittyBtn_0);
		rowButton(0).performClick();

		activity.findViewById(R.id.playerBackButton).performClick();
		idle();
		assertEquals(R.id.inAppLayout, shownScreen());
		assertEquals(0, rows.getChildCount());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());

		// Back from the selector returns to the start screen and restarts its animation; a second
		// back finishes the activity.
		activity.onBackPressed();
		idle();
		assertEquals(R.id.mainLayout, shownScreen());
		assertTrue(activity.frameAnimation_mainLayout.isRunning());

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closeStopsAnalyticsSessionAndPlayback() {
		addClip(R.raw.happy_0);
		pickKitty(1, R.id.inApp_KittyBtn_0);
		rowButton(0).performClick();

		// stopSession must be the last hit logged, after everything the teardown tracks.
		controller.pause().stop().destroy();
		List<String> hits = analytics();
		assertEquals("stopSession", hits.get(hits.size() - 1));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
	}
}
