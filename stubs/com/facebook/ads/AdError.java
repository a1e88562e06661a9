// Stand-in for Facebook Audience Network (AdError).
package com.facebook.ads;

/**
 * Empty here; the SDK's AdError carries an error code and message.
 */
public class AdError {
}
