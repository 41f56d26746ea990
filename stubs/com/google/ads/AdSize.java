// Stand-in for the ad SDK's AdSize: only the banner size that KittyTalkActivity asks for.
package com.google.ads;

public enum AdSize {
	/**
	 * Carries no width or height, unlike the SDK's sizes.
	 */
	BANNER
}
