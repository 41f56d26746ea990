package com.pridano.kittytalkfree;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Gives back the real ViewAnimator: Robolectric's own shadow swaps the flipper's children with no
 * animation, so the fade-in whose end builds the player's buttons would never run.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimatorShadow extends ShadowViewGroup {
}
