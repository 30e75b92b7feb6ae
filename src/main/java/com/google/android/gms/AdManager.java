/*
 * Bridges game events to an ad SDK and reports the outcome of rewarded ads back to the game. A
 * caller passes a scene string to showAdByScene, which hops to the main thread, may show a dialog,
 * then asks the SDK to show that scene's ad with a listener. The listener records reward events in
 * isReward and, on close, calls JavaUnity's success or fail callback. One particular scene also
 * gets a delayed failure path through delayFailRunnable on MAIN_HANDLER, which a later onShow can
 * cancel. The singleton instance, isReward and that runnable are shared across every call.
 */
package com.google.android.gms;

import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.tendcloud.tenddata.y1;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.brabedex.android.JavaUnity;
import com.ydtx.rhsdk.YDSDK;

import java.util.HashMap;
import java.util.Map;

public class AdManager {
    private static final String TAG = "AdManager";
    /**
     * Bound to the main looper, so delayFailRunnable runs on the UI thread; removeCallbacks only
     * cancels it when it goes through this same handler.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile AdManager instance;

    /**
     * Shared by every showAdByScene call. The reward callbacks set it and onClosed reads it. It is
     * cleared after every close, and when delayFailRunnable runs.
     */
    private  boolean isReward = false;

    public static AdManager getInstance(){
        if(instance==null){
            synchronized (AdManager.class){
                if(instance==null){
                    instance=new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 根据后台配置的场景展示广告
     * @param scene 展示位|id
     */
    public void showAdByScene(final String scene){
        // The constant is on the left of equals, so a null scene just skips the toast instead of
        // throwing. The toast is shown before the ad request is made.
        if(decrypt_string.decrypt(new int[]{38931, 80, 95, 82, 90, 94, 76, 65, 86, 68, 82, 65, 87}).equals(scene)){
            Docking.showToast(decrypt_string.decrypt(new int[]{12220, 30442, 32013, 29123, 31734, 31951, 29626, 28860,
                    30327, 146, 146, 146}));
        }
        // Everything after the toast runs on the main thread through the SDK. scene is final so
        // the runnable and the listener can capture it.
        YDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The dialog appears before the ad only when y1.v() is true, the scene matches and
                // the SDK context is non-null.
                if(y1.v() && decrypt_string.decrypt(new int[]{51272, 11, 4, 9, 1, 5, 23, 26, 13, 31, 9, 26, 12}).equals(scene) && YDUniAdSDK.getInstance().getContext()!=null){
                    SafeCount3Dialog safeCount3Dialog = new SafeCount3Dialog(YDUniAdSDK.getInstance().getContext(),
                            decrypt_string.decrypt(new int[]{30305, 12087, 9424, 10270, 8747, 9490, 10855, 10593,
                                    12202, 79, 79, 79}),
                            false);
                    safeCount3Dialog.show();
                }
                YDUniAdSDK.getInstance().showAdByScene(YDUniAdSDK.getInstance().getContext(), scene, new IAdListener() {
                    @Override
                    public void onAdStyleReward() {
                        isReward = true;
                    }

                    @Override
                    public void onLoaded() {
                    }

                    @Override
                    public void onLoaded(LoadAdData loadAdData) {
                    }

                    @Override
                    public void onNativeAdLoaded(NativeAdData nativeAdData) {
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        // On failure for this scene, fail handling is deferred 800 ms. Removing
                        // the pending runnable first keeps repeated failures down to one scheduled
                        // run.
                        if(scene.equals(decrypt_string.decrypt(new int[]{54315, 104, 103, 106, 98, 102, 116, 121, 110,
                                124, 106, 121, 111}))){
                            //没有加载出来，延迟执行失败处理
                            MAIN_HANDLER.removeCallbacks(delayFailRunnable);
                            MAIN_HANDLER.postDelayed(delayFailRunnable , 800);
                        }
                    }

                    @Override
                    public void onShow() {
                        // A show that arrives inside the 800 ms window cancels the pending
                        // failure. For example, a failure at 0 ms and a show at 500 ms means
                        // RewardCallBackFail is never called from that failure.
                        if(scene.equals(decrypt_string.decrypt(new int[]{37175, 116, 123, 118, 126, 122, 104, 101, 114,
                                96, 118, 101, 115}))){
                            MAIN_HANDLER.removeCallbacks(delayFailRunnable);
                        }
                    }

                    @Override
                    public void onReward(String s, int i) {
                        isReward = true;
                    }

                    @Override
                    public void onNativeReward(String s, int i) {
                    }

                    @Override
                    public void onSkip() {
                    }

                    @Override
                    public void onClicked() {
                    }

                    @Override
                    public void onClosed() {
                        String scene_rhvd = decrypt_string.decrypt(new int[]{52031, 124, 115, 126, 118, 114, 96, 109,
                                122, 104, 126, 109, 123});
                        // A recorded reward means success for any scene. Without a reward, only
                        // the matching scene reports failure and may show the dialog.
                        if(isReward){
                            JavaUnity.RewardCallBackSeccess();
                        } else {
                            if (scene.equals(scene_rhvd)) {
                                JavaUnity.RewardCallBackFail();

                                if(y1.v() && YDUniAdSDK.getInstance().getContext()!=null){
                                    SafeCount3Dialog safeCount3Dialog = new SafeCount3Dialog(YDUniAdSDK.getInstance().getContext(),
                                            decrypt_string.decrypt(new int[]{43227, 63140, 64657, 53233, 52342, 62295}));
                                    safeCount3Dialog.show();
                                }
                            }
                        }
                        // The flag is reset after every close, so a reward raised for one ad does
                        // not carry over into the next close.
                        isReward = false;
                    }
                });
            }
        });
    }

    /**
     * 延迟展示 自定义延迟弹窗
     * @param scene 展示位|id
     */
    public void delayShowAdByScene(final String scene , long delay){
        // Forwards the delay to the SDK. Every listener method is empty, so no reward or failure
        // reaches the game from this path.
        YDUniAdSDK.getInstance().delayShowAdByScene(YDUniAdSDK.getInstance().getContext(), scene, delay , new IAdListener(){
            @Override
            public void onAdStyleReward() {}
            @Override
            public void onLoaded() {}
            @Override
            public void onLoaded(LoadAdData loadAdData) {}
            @Override
            public void onNativeAdLoaded(NativeAdData nativeAdData) {}
            @Override
            public void onFailed(int i, String s) {}
            @Override
            public void onShow() {}
            @Override
            public void onReward(String s, int i) {}
            @Override
            public void onNativeReward(String s, int i) {}
            @Override
            public void onSkip() {}
            @Override
            public void onClicked() {}
            @Override
            public void onClosed() {}
        });
    }

    /**
     * 收集登录事件
     * @param uid  |用户唯一id/不要传手机号
     * @param time |时间
     * @param type |类型
     */
    public void doLoginReport(String uid , int time ,String type){
        Map<String,Object> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{41402, 223, 204, 223, 212, 206, 244, 219, 215, 223}),uid);
        params.put(decrypt_string.decrypt(new int[]{57301, 167, 176, 166, 160, 185, 161, 150, 186, 177, 176}), time);
        params.put(decrypt_string.decrypt(new int[]{11229, 175, 184, 174, 168, 177, 169, 144, 174, 186}),type);
    }

    // 激励视频加载失败后的延迟处理：回调失败并提示
    private Runnable delayFailRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears the flag before failing, so a later onClosed does not report success for this
            // attempt.
            isReward = false;
            JavaUnity.RewardCallBackFail();

            // Shows the dialog when y1.v() is true and a context exists; otherwise it falls back
            // to a toast through Docking.
            if(y1.v() && YDUniAdSDK.getInstance().getContext()!=null){
                SafeCount3Dialog safeCount3Dialog = new SafeCount3Dialog(YDUniAdSDK.getInstance().getContext());
                safeCount3Dialog.show();
            } else {
                Docking.showToast(decrypt_string.decrypt(new int[]{31232, 9046, 10417, 63927, 10710, 9474, 9272, 34060,
                        61943, 13, 11790, 11149, 61909}));
            }
        }
    };
}
