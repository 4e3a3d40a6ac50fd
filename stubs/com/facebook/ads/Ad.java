/* Stand-in for the ad SDK's Ad type (com.facebook.ads): an ad as its listener sees it. */
package com.facebook.ads;

/**
 * Declares no methods here, unlike the SDK's Ad, which declares methods such as destroy().
 */
public interface Ad {
}
