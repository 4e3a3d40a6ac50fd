/* Stand-in for the ad SDK's AdSize (com.facebook.ads): the banner size the screens ask for. */
package com.facebook.ads;

/**
 * An enum with one size here; the SDK's AdSize is a class with several size constants.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
