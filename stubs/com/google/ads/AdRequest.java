// Stand-in for the ad SDK's AdRequest: a request with nothing in it, as KittyTalkActivity builds it.
package com.google.ads;

/**
 * Holds no targeting or test settings, which the SDK's request can carry.
 */
public class AdRequest {
}
