package com.brabedex.android;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.unity3d.player.UnityPlayerActivity;
import com.ydtx.rhsdk.R;

import java.io.IOException;

public class UnityGameActivity extends UnityPlayerActivity {

    /**
     * Shared by all instances. Null means no player exists, and startMusic then builds a new one.
     */
    private static MediaPlayer player = null;
    private static AssetManager assetManager;
    public static boolean first = false;

    public static void stopMusic(Context context) {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }

    /**
     * An existing player is only resumed. Otherwise the asset is opened, then prepared
     * synchronously on the calling thread and started. Only IOException is caught.
     */
    public static void startMusic(Context context) {
        try {
            if (player != null) {
                player.start();
                return;
            }
            player = new MediaPlayer();
            assetManager = context.getAssets();
            AssetFileDescriptor afd = assetManager.openFd(decrypt_string.decrypt(new int[]{0x58E8, 0x89, 0x89, 0xC6, 0x85, 0x98, 0xDB}));
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.prepare();
            player.start();

            // Looping is enabled only after the first completion, which restarts playback by hand.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    player.start();
                    player.setLooping(true);
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the same asset once, without looping, and overwrites the static player.
     */
    public void prepareMusic() {
        player = new MediaPlayer();
        assetManager = getAssets();
        try {
            AssetFileDescriptor fileDescriptor = assetManager.openFd(decrypt_string.decrypt(new int[]{0x36F, 0xE, 0xE, 0x41, 0x2, 0x1F, 0x5C}));
            player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    final static int HANDLER_MSG_CALLJAVA = 1000;

    /**
     * Runs on the main thread. Messages with HANDLER_MSG_CALLJAVA carry a String command in obj.
     * Apart from closeLoading, the named commands are ignored.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == HANDLER_MSG_CALLJAVA) {
                Object obj = msg.obj;
                if ("loadingFinished".equals(obj)) {
                    // 不处理
                } else if ("closeLoading".equals(obj)) {
                    //关闭闪屏
                    if (imageView != null) {
                        runnable.run();
                    }

                } else if ("laodNewBanner".equals(obj)) {
                    // 不处理
                } else if ("jsonData".equals(obj)) {
                    // 不处理
                } else if ("cut".equals(obj)) {
                    // 不处理
                } else {
                    if (obj == null) {
                        Logger.log(decrypt_string.decrypt(new int[]{0xB251, 0xFFFF & 0xFFFF & 0xFFFF & 0xD62A, 0xFF & 0xFFFF & 0xFFFF & 0xFF97, 0xA3, 0xBA}));
                    }
                    // Any other string counts as a finished reward, so the success callback fires
                    // for every such message.
                    String st = (String) obj;
                    String localizedText = Helper.getText(st);
                    st += decrypt_string.decrypt(new int[]{0xF781, 0x3});
                    st += localizedText;
                    Logger.log(st);

                    try {
                        JavaUnity.RewardCallBackSeccess();
                        // The check runs on st after the localized text is appended, so a marker
                        // in either part selects the ad call.
                        if (st.contains(decrypt_string.decrypt(new int[]{0xA31D, 0xFF & 0xFFFF & 0xFFFF & 0xFFCF, 0xF7, 0xB6, 0xB6, 0xC8, 0x5C, 0xD5, 0xA9, 0xC9, 0xB0, 0xA5, 0xBD, 0xC1, 0xC4, 0xC8, 0xE1}))) {
                            Helper.showInterstitialAd();
                        }else if(st.contains(decrypt_string.decrypt(new int[]{0x5905, 0xFFFF & 0xFFCD, 0xF7, 0x9E, 0xBA, 0xBB, 0xD7, 0xFF & 0xFFFF & 0xFFFF & 0xFFC9, 0xCA, 0xD7, 0xC2, 0xBD, 0xD9, 0xBF, 0xD5, 0xB5, 0xD0, 0xFF & 0xFFFF & 0xFFFF & 0xFFCF, 0xFF & 0xFFFF & 0xFFFF & 0xFFCA}))) {
                            Helper.showBannerAd();
                        }
                        st += decrypt_string.decrypt(new int[]{0x7E3F, 0xD5, 0xFFFF & 0xFFCC, 0xFF & 0xFFFF & 0xFFFF & 0xFFB7, 0xB3, 0xFF & 0xFFFF & 0xFFFF & 0xFFD3, 0xFF & 0xFFFF & 0xFFFF & 0xFFCF, 0xC5, 0xC8, 0x4D, 0xC1, 0xC5, 0xF6, 0xC4, 0xC1, 0xBF, 0xFF & 0xFFFF & 0xFFFF & 0xFF93, 0xD6, 0xFF & 0xFFFF & 0xFFFF & 0xFFAA});
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached only if something after the success callback throws, so both
                        // callbacks may fire for one message.
                        JavaUnity.RewardCallBackFail();
                        st += decrypt_string.decrypt(new int[]{0xB861, 0xD1, 0xBE, 0xA1, 0xA5, 0xA1, 0xC0, 0x9E, 0xA1, 0xAB, 0xA4, 0xA1, 0xCD, 0x9F, 0xA1});
                        st += e.getMessage();
                        Logger.error(st, e);
                    }
                    Logger.log(st);
                }
            }
        }
    };

    ImageView imageView;
    /**
     * imageView is never cleared after removal, so each closeLoading or onResume calls
     * removeViewFromPlayer again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (imageView != null) {
                mUnityPlayer.removeViewFromPlayer(imageView);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which sets the window content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        // The splash image is chosen once from the orientation at creation and is not changed on
        // rotation.
        int drawable_id = 0;
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            drawable_id = R.drawable.tt_appdownloader_ad_detail_download_progress;
        } else {
            drawable_id = R.drawable.tt_appdownloader_action_new_bg;
        }
        imageView.setImageResource(drawable_id);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mUnityPlayer.addViewToPlayer(imageView, false);
        // The splash is removed after 3000 ms unless onPause cancels it first. onResume starts a
        // fresh 3000 ms.
        handler.postDelayed(runnable, 3000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
        try{
            // The player is released on pause. onResume recreates it only when first is true.
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
        }catch (Exception e){}
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (imageView != null) {
            handler.postDelayed(runnable, 3000);
        }
        if (first){
            startMusic(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try{
            // Repeats the release from onPause, which does nothing if player is already null.
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
        }catch (Exception e){}
    }

}
