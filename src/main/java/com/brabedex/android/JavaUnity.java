package com.brabedex.android;

import com.common.decrypt_string;
import com.unity3d.player.UnityPlayer;

public class JavaUnity {

    /**
     * Unity is notified only if the native callback returns normally. A failed UnitySendMessage is
     * only logged.
     */
    public static void RewardCallBackSeccess() {
        {
            //通知Helper用户已领取奖励
            try {
                Helper.onCompleted();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                UnityPlayer.UnitySendMessage(decrypt_string.decrypt(new int[]{0x6BAD, 0xFE, 0xC6, 0xC4, 0xC3, 0xDE, 0xE5, 0xCC, 0xC3, 0xC9, 0xC1, 0xC8, 0xDF}),
                        decrypt_string.decrypt(new int[]{0xB0EA, 0xB9, 0x83, 0x84, 0x8D, 0x86, 0x8F, 0x9E, 0x85, 0x84}),
                        decrypt_string.decrypt(new int[]{0x9B8F}));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same order as the success path: if onAdFailed throws, Unity is never told.
     */
    public static void RewardCallBackFail() {
        {
            //通知Helper广告加载失败处理
            try {
                Helper.onAdFailed();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                UnityPlayer.UnitySendMessage(decrypt_string.decrypt(new int[]{0x1C2D, 0x7E, 0x46, 0x44, 0x43, 0x5E, 0x65, 0x4C, 0x43, 0x49, 0x41, 0x48, 0x5F}),
                        decrypt_string.decrypt(new int[]{0x3117, 0x44, 0x7E, 0x79, 0x70, 0x7B, 0x72, 0x63, 0x78, 0x79}),
                        decrypt_string.decrypt(new int[]{0xEA59}));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
