/*
 * Lets game code control banner visibility and interstitial display.
 */
package com.pelviza.tubex;

public interface IActivityRequestHandler
{
	void ShowAds(boolean show);
	void showInter();
}
