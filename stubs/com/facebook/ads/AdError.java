// Stand-in for the Facebook Audience Network SDK (not the SDK): shows no real ads and reaches no network.
package com.facebook.ads;

/** A failed load; the stand-in fails only for an empty placement id, and nothing reads more. */
public class AdError {
}
