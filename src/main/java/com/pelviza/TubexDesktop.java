package com.pelviza;

import com.badlogic.gdx.backends.jogl.JoglApplication;

public class TubexDesktop implements IActivityRequestHandler {
	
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
}
