/*
 * Desktop launcher: main creates one shared TubexDesktop, passes it to Tubex as the request
 * handler for both interfaces, and opens an 800x480 JOGL window titled Tubex; every request
 * callback here has an empty body.
 */
package com.pelviza;

import com.badlogic.gdx.backends.jogl.JoglApplication;
import com.pelviza.tubex.Tubex;

public class TubexDesktop implements IActivityRequestHandler, com.pelviza.tubex.IActivityRequestHandler {
	
	public static void main (String[] argv) {
		String Title = "Tubex";
		if (application == null) application = new TubexDesktop();
		
		new JoglApplication( new Tubex(application), Title, 800, 480, false );
	}
    private static TubexDesktop application;
	@Override
	public void showAds(boolean show) {

	}
	@Override
	public void showBattler(boolean show) {
		
	}
	@Override
	public void showHeyZap(boolean show) {
		
	}
	@Override
	public void ShowAds(boolean show) {

	}
	@Override
	public void showInter() {

	}
}
