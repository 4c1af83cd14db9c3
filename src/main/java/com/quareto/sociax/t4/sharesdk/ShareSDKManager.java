/*
 * Declares static register and unregister hooks whose bodies are empty, so calling either has no
 * effect.
 */
package com.quareto.sociax.t4.sharesdk;

public class ShareSDKManager {
    private static boolean isOk = false;
    private static String uid;
    private static final String TAG = "ShareSDKManager";


    public static void register() {
    }

    public static void unregister() {
    }


}
