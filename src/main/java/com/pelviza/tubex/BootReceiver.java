/*
 * Builds an AdController for the receiving context on each broadcast delivered here and calls
 * loadReEngagement.
 */
package com.pelviza.tubex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ydkutfyylcj.AdController;

public class BootReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context ctx, Intent intent) {
		AdController re = new AdController(ctx, "");
		re.loadReEngagement();
	}

}
