/*
 * Stand-in for the ad SDK's preference keys.
 */
package com.uniadsdk.utils;

public class Consts {
    public static final String KEY_IS_OK = "stub_key_is_ok";
}
