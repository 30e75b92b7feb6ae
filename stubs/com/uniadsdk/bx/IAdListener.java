/*
 * Stand-in for the ad SDK's listener: the methods that the app writes.
 */
package com.uniadsdk.bx;

public interface IAdListener {
    void onAdStyleReward();

    void onLoaded();

    void onLoaded(LoadAdData loadAdData);

    void onNativeAdLoaded(NativeAdData nativeAdData);

    void onFailed(int i, String s);

    void onShow();

    void onReward(String s, int i);

    void onNativeReward(String s, int i);

    void onSkip();

    void onClicked();

    void onClosed();
}
