// Stand-in for Facebook Audience Network's ad type (shrunk name a_2): the ad handed to listeners.
// Ad is the same type under its full name.
package com.facebook.ads;

public interface a_2 {
}
