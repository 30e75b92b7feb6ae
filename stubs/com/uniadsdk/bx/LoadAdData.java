/*
 * Stand-in for the ad SDK's loaded-ad data; the app reads nothing from it.
 */
package com.uniadsdk.bx;

public class LoadAdData {
}
