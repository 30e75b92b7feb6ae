/*
 * Stand-in for the sign-in and channel SDK's token; the app reads nothing from it.
 */
package com.ydtx.rhsdk.verify;

public class UToken {
}
