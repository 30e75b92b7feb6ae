/*
 * Static entry points that game scripts call at gameplay events such as level progress, canvas
 * switches, deaths and purchase buttons. Each hook passes a decoded message to log, which discards
 * it, then either requests an ad for a decoded scene through AdManager or shows a toast.
 * Application and Activity lifecycle hooks store the context and activity that showAdByScene's
 * toasts and the floating helper need. toShieldgo shows a floating PandaFloatHelper labelled with
 * part of the string from y1.u(). It redraws only when the value derived from isBlackListUser
 * changes, which it tracks in shownPosition, or when a new activity is stored.
 */
package com.google.android.gms;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.common.decrypt_string;
import com.dornelia.common.PandaFloatHelper;
import com.tendcloud.tenddata.y1;

public class Docking {
    private static final String TAG = "BigAndroid";
    private static final boolean DEBUG = false;

    /**
     * The body is empty, so every log call in the hooks below only costs the string decoding.
     */
    public static void log(String s) {
    }

    static void showAdByScene(String scene) {

        AdManager.getInstance().showAdByScene(scene);
    }
    static void ShowRewardVideo()
    {
        showAdByScene(decrypt_string.decrypt(new int[]{45551, 172, 163, 174, 166, 162, 176, 189, 170, 184, 174, 189,
                171}));
    }
    static void delayShowAdByScene(String scene , long delay) {
        AdManager.getInstance().delayShowAdByScene(scene,delay);
    }
    /**
     * Returns true exactly when isBlackListUser is false.
     */
    static boolean isTimeReady() {
        return !isBlackListUser();
    }
    /**
     * y1.v() is evaluated again on each call, with no caching here.
     */
    public static boolean isBlackListUser() {
        return y1.v();
}

    /**
     * Created once per activity on the UI thread inside toShieldgo and reused by later calls.
     */
    static PandaFloatHelper pandaFloatHelper;

    private static Context mContext;
    private static Activity mActivity;
    /**
     * Unlike mActivity, mContext is only stored by the code shown here.
     */
    public static void fromApplicationOnCreate(Application context) {
        mContext = context;
    }

    public static void fromApplicationAttachBaseContext(Context context) {
    }

    /**
     * showToast and toShieldgo do nothing until this hook has stored an activity. A new activity
     * drops the helper built for the last one, so the next toShieldgo builds it again.
     */
    public static void fromActivityOnCreate(Activity activity) {
        mActivity = activity;
        pandaFloatHelper = null;
        shownPosition = -1000;
    }
    //show toast
    static String showToast(String str) {
        // The toast is posted to the UI thread, so callers on any thread can use this. Exceptions
        // are swallowed, and the decoded constant is returned in every case.
        try {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, str, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
        }

        return decrypt_string.decrypt(new int[]{250});
    }

    /**
     * -1000 matches neither 0 nor 1, so the first toShieldgo call for each activity always goes on
     * to show the helper.
     */
    static int shownPosition = -1000;

    static void toShieldgo() {
        try {
            if(mActivity == null){
               return;
            }

            // Example: with y1.v() false on the first call, shownPosition goes from -1000 to 0 and
            // show(0) runs. A repeat call returns early. Once y1.v() turns true, shownPosition
            // becomes 1 and show(1) runs.
            int position = 0;
            if(isBlackListUser()){
                position = 1;
            }
            if(shownPosition ==  position){//状态不变时无需更新
                return;
            }

            // shownPosition is updated before posting, so the UI runnable reads the new state.
            shownPosition = position;

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The arc text, style and click listener are set only when the helper is first
                    // built. The text therefore reflects shownPosition at that moment, and later
                    // state changes only call show(shownPosition).
                    if (pandaFloatHelper == null) {
                        pandaFloatHelper = new PandaFloatHelper(mActivity);
                        // 在熊猫头旁显示弧形文字：显示 uid 的截取部分
                        String uid = y1.u();

                        // IDs longer than 8 characters are shortened. For example, a 20-character
                        // uid shows characters 8 through 15. Shorter values, including null, are
                        // used as they are, and a null becomes "null" when concatenated.
                        String arcText = (uid != null && uid.length() > 8) ? getLast12To4Chars(uid) : uid;
                        if (shownPosition != 1) {
                            pandaFloatHelper.setArcText(arcText + decrypt_string.decrypt(new int[]{49791}));
                        }else{
                            pandaFloatHelper.setArcText(decrypt_string.decrypt(new int[]{49791}));
                        }


                        // 设置弧形文字的字号（sp 转像素）和颜色，以及字间距
                        float textSizePx = 12f * mActivity.getResources().getDisplayMetrics().density;
                        pandaFloatHelper.setArcTextStyle(
                                textSizePx,
                                android.graphics.Color.WHITE,
                                1.12f                     // 字间距倍率
                        );

                        // 调整弧形角度与文字朝向
                        pandaFloatHelper.setArcSweepDeg( -170f);
                        pandaFloatHelper.setArcTextHeadToCenter( false );

                        // 单击时以 Toast 显示 uid 的最后 12 位
                        pandaFloatHelper.setOnPandaClickListener(
                                () -> {
                                    String last12 = getLast12Chars(uid);
                                    String msg = decrypt_string.decrypt(new int[]{46120, 64154, 50713, 49836, 27668, 27561})
                                            + last12 + decrypt_string.decrypt(new int[]{44266, 57155, 63324, 224, 202,
                                            202, 54711, 52290, 57921, 65341, 52290, 55918, 49874, 52965, 51484, 64931,
                                            21483, 65098, 49235, 21483});
                                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                                }
                        );
                    }

                    // Applied on every run, not only when the helper is created.
                    pandaFloatHelper.setArcTextKeepUpright( true );
                    pandaFloatHelper.show(shownPosition);
                }
            });
        } catch (Exception e) {

        }
    }

    // 辅助函数：从字符串末尾截取最后12个字符
    static String getLast12Chars(String str) {
        // A null input returns a decoded constant. Strings of 12 characters or fewer come back
        // whole.
        if (str == null) return decrypt_string.decrypt(new int[]{53709});
        int len = str.length();
        return len <= 12 ? str : str.substring(len - 12);
    }

    // 长度不足 8 原样返回；不足 12 取最后 8 位；否则取倒数第 12 到倒数第 4 位
    static String getLast12To4Chars(String str) {
        // Example: with a length of 10 the result is substring(2), the last 8 characters; with a
        // length of 16 it is substring(4, 12), 8 characters that end 4 before the end.
        if (str == null) return decrypt_string.decrypt(new int[]{45312});
        int len = str.length();
        if (len < 8) return str;
        if (len < 12) return str.substring(len - 8);
        int start = len - 12;
        int end = len - 4;
        return str.substring(start, end);
    }

    //第一类,关卡加载
    /// <summary>
    /// 关卡加载类
    /// </summary>
    public static void LevelLoader_Start() {
        log(decrypt_string.decrypt(new int[]{42366, 63121, 53334, 59938, 64126, 63793}));
    }

    /// <summary>
    /// 增加通关关卡数
    /// </summary>

    public static void LevelLoader_IncreasePassedLevelCount() {
        log(decrypt_string.decrypt(new int[]{56662, 45934, 48985, 48966, 36809}));
        // Like the other game hooks, this only names a scene; whether an ad actually appears is
        // decided by AdManager and the SDK.
        showAdByScene(decrypt_string.decrypt(new int[]{22523, 188, 154, 150, 158, 173, 146, 152, 143, 148, 137, 130}));
    }
    //第二类,画布切换器
    /// <summary>
    /// 画布切换器
    /// </summary>
    public static void CanvasSwitcher_SwitchToCanvas() {
        log(decrypt_string.decrypt(new int[]{43101, 55524, 63910, 64795, 63178}));
        // Shares its decoded-scene pattern with the skins hook below, but uses a different encoded
        // array.
        showAdByScene(decrypt_string.decrypt(new int[]{20174, 157, 166, 161, 185, 157, 166, 161, 190, 155, 135}));
    }

    //第三类皮肤按钮
    /// <summary>
    /// 皮肤按钮
    /// </summary>
    public static void SkinsButton_Load() {
        log(decrypt_string.decrypt(new int[]{29554, 971, 8841, 1500, 62422}));
        showAdByScene(decrypt_string.decrypt(new int[]{30158, 157, 166, 161, 185, 157, 165, 167, 160, 155, 135}));
    }
    //第四类 ,点击开始按钮
    /// <summary>
    /// 点击开始按钮
    /// </summary>
    public static void TapToPlayButton_Play() {
        log(decrypt_string.decrypt(new int[]{8539, 20962, 28832, 32347, 30864, 20323, 17236}));
        // Fires when the player taps to play, requesting its own scene's ad before gameplay
        // continues.
        showAdByScene(decrypt_string.decrypt(new int[]{18590, 217, 255, 243, 251, 205, 234, 255, 236, 234}));
    }

    //第五类 ,获胜画布处理程序
    /// <summary>
    /// 获胜画布处理程序
    /// </summary>
    public static void WinCanvasHandler_Next() {
        log(decrypt_string.decrypt(new int[]{11388, 16964, 20083, 20076, 32483, 23749, 32135, 25207, 25212, 32015}));
        showAdByScene(decrypt_string.decrypt(new int[]{24230, 233, 200, 229, 202, 207, 197, 205, 232, 195, 222, 210,
                234, 195, 208, 195, 202, 228, 210, 200}));
    }

    public static void WinCanvasHandler_MainMenu() {
        log(decrypt_string.decrypt(new int[]{59169, 35097, 34094, 34097, 46526, 38808, 46810, 26869, 45567, 43290,
                32596}));
        showAdByScene(decrypt_string.decrypt(new int[]{12100, 11, 42, 7, 40, 45, 39, 47, 6, 37, 39, 47, 12, 43, 41, 33,
                6, 48, 42}));
    }

    //第六类 ,死亡画布处理程序
    /// <summary>
    ///死亡画布处理程序
    /// </summary>
    public static void DeathCanvasHandler_Restart() {
        log(decrypt_string.decrypt(new int[]{15677, 21253, 24370, 25612, 45080, 19844, 27846, 44272, 20116}));
        // Both death-canvas choices, restart and main menu, request an ad, each under its own
        // scene string.
        showAdByScene(decrypt_string.decrypt(new int[]{64355, 44, 13, 32, 15, 10, 0, 8, 49, 6, 16, 23, 2, 17, 23, 33,
                23, 13}));
    }

    public static void DeathCanvasHandler_MainMenu() {
        log(decrypt_string.decrypt(new int[]{27193, 1025, 2102, 13064, 59164, 6784, 15298, 58861, 15591, 9218, 62028}));
       showAdByScene(decrypt_string.decrypt(new int[]{58667, 100, 69, 104, 71, 66, 72, 64, 105, 74, 72, 64, 99, 68, 70,
               78, 105, 95, 69}));
    }

    //第七类 ,开放世界按钮
    /// <summary>
    /// 开放世界按钮
    /// </summary>
    public static void OpenWorldButton_Press() {
        log(decrypt_string.decrypt(new int[]{36790, 49549, 6083, 65295, 56909, 60901, 53430, 49568, 64250}));
        showAdByScene(decrypt_string.decrypt(new int[]{10531, 112, 75, 76, 84, 110, 66, 83, 118, 106}));
    }

    //第八类 ,播放器动画处理程序
    /// <summary>
    /// 播放器动画处理程序
    /// </summary>
    public static void PlayerAnimationHandler_OnDeathHandler() {
        log(decrypt_string.decrypt(new int[]{23855, 13079, 16160, 1054, 53258}));
        // Runs from the player's death animation handler, so deaths can request an ad.
        showAdByScene(decrypt_string.decrypt(new int[]{43719, 128, 166, 170, 162, 129, 166, 174, 171}));
    }

    //画布实例化器
    public static void CanvasInstantiator_Spawn() {
        log(decrypt_string.decrypt(new int[]{30027, 4981, 3185, 65269, 2597}));
        showAdByScene(decrypt_string.decrypt(new int[]{12259, 176, 139, 140, 148, 176, 134, 151, 151, 138, 141, 132,
                182, 170}));
    }

    //广告窗口生成器
    public static void AdPopUpSpawner_Spawn() {
        log(decrypt_string.decrypt(new int[]{9525, 17163, 23567, 44279, 21054, 19189, 30596, 42626, 30435, 42906, 22386,
                20601, 45655}));
        // Requests an ad when the game's own ad pop-up spawner fires.
        showAdByScene(decrypt_string.decrypt(new int[]{48147, 64, 123, 124, 100, 67, 97, 124, 99, 96, 70, 90}));
    }


    //健康升级按钮
    /// <summary>
    /// 健康升级按钮
    /// </summary>
    public static void HealthUpgradeButton_Buy() {
        log(decrypt_string.decrypt(new int[]{12495, 21279, 18933, 45664, 17032, 48508, 27088, 25532, 25376, 48610,
                32447}));
        // The upgrade and shop purchase hooks only show a toast; none of them requests an ad.
        showToast(decrypt_string.decrypt(new int[]{22300, 54707, 9563, 55983, 3587, 1135, 1267, 55857, 6508, 61}));
    }
    //第九类 ,伤害升级按钮
    /// <summary>
    /// 伤害升级按钮
    /// </summary>
    public static void DamageUpgradeButton_Buy() {
        log(decrypt_string.decrypt(new int[]{10716, 18956, 20710, 43891, 23451, 42095, 28867, 31407, 31283, 42225,
                26540}));
        showToast(decrypt_string.decrypt(new int[]{28305, 60478, 7382, 58146, 14222, 15842, 15742, 58300, 8417, 176}));
    }


    //第十类 ,皮肤组商店面板处理程序
    /// <summary>
    /// 皮肤组商店面板处理程序
    /// </summary>
    public static void SkinGroupShopPanelHandler_Buy() {
        log(decrypt_string.decrypt(new int[]{46318, 55102, 52692, 13889, 50857, 14685, 60913, 59293, 59137, 14787,
                64158}));
        showToast(decrypt_string.decrypt(new int[]{32390, 64553, 3265, 62261, 10137, 11765, 11625, 62379, 12534, 167}));
    }

    //第十一类 ,商店面板处理程序
    /// <summary>
    /// 商店面板处理程序
    /// </summary>
    public static void ShopPanelHandler_Buy() {
        log(decrypt_string.decrypt(new int[]{24717, 861, 6583, 57890, 4810, 60734, 14738, 13310, 13154, 60832, 12029}));
        // Same as the other purchase hooks: a toast through showToast, which does nothing until
        // fromActivityOnCreate has run.
        showToast(decrypt_string.decrypt(new int[]{46249, 13830, 50926, 14618, 60854, 59354, 59206, 14724, 64217, 136}));
    }

}
