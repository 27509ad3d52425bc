package com.google.ads;

/** Stand-in for the older AdMob SDK's AdSize (ad services are not rebuilt here): the banner size. */
public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
