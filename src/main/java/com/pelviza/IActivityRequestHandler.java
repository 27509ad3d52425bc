/*
 * Callbacks the platform host implements: TubexDesktop ignores them, while TubexAndroid posts them
 * to its UI handler.
 */
package com.pelviza;

public interface IActivityRequestHandler {
    public void showAds(boolean show);
    public void showBattler(boolean show);
    public void showHeyZap(boolean show);
}
