package com.google.ads;

/** Stand-in for the older AdMob SDK's AdRequest (ad services are not rebuilt here): a generic request. */
public class AdRequest {
	public enum ErrorCode {
	}
}
