/*
 * Stand-in for the sign-in and channel SDK's real-name result; the app reads nothing from it.
 */
package com.ydtx.rhsdk.verify;

public class URealNameInfo {
}
