/*
 * Stand-in for the sign-in and channel SDK's listener: the methods that the app writes.
 */
package com.ydtx.rhsdk;

import com.ydtx.rhsdk.verify.URealNameInfo;
import com.ydtx.rhsdk.verify.UToken;

public interface IYDActivitySDKListener {
    void onAuthResult(UToken uToken);

    void onCancelQuitResult();

    void onLoginResult(String s);

    void onLogout();

    void onRealNameResult(URealNameInfo uRealNameInfo);

    void onResult(int i, String s);

    void onSureQuitResult();

    void onSwitchAccount();

    void onSwitchAccount(String s);
}
