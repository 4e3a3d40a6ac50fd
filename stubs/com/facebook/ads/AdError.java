/* Stand-in for the ad SDK's AdError (com.facebook.ads): handed to a listener when a load fails. */
package com.facebook.ads;

/**
 * Has no error code or message, unlike the SDK's AdError.
 */
public class AdError {
}
