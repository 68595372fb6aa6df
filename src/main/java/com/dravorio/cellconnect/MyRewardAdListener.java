/*
 * Callbacks for a rewarded ad: unavailable, failed, opened, and closed with a reward flag.
 */
package com.dravorio.cellconnect;

public interface MyRewardAdListener {
    void adsNotAvailable();
    void onFail();
    void onOpened();
    void onClosed(boolean reward);
}
