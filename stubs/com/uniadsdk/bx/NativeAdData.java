/*
 * Stand-in for the ad SDK's native-ad data; the app reads nothing from it.
 */
package com.uniadsdk.bx;

public class NativeAdData {
}
