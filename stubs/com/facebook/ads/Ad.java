// Stand-in for Facebook Audience Network's Ad: the ad handed to listeners. Every ad of these
// stand-ins is an Ad.
package com.facebook.ads;

/**
 * Declares none of the real Ad's methods, such as loadAd and destroy.
 */
public interface Ad {
}
