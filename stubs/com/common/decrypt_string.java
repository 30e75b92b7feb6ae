/*
 * Stand-in for the string decoder that the app's build tool inserted. It decodes nothing: each
 * stored value comes back, in order, as four lower-case hexadecimal digits, so that names made
 * from it are plain ASCII.
 */
package com.common;

public class decrypt_string {

    public static String decrypt(int[] data) {
        StringBuilder out = new StringBuilder();
        for (int value : data) {
            out.append(String.format("%04x", value));
        }
        return out.toString();
    }
}
