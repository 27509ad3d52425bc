package com.google.ads;

/** Stand-in for the older AdMob SDK's Ad (ad services are not rebuilt here): what a listener is told about. */
public interface Ad {
}
