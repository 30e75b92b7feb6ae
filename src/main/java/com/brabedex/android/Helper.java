package com.brabedex.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static bridge between the app and the native library: localization lookup, preference writes and
 * native callbacks. isRewardedVideoAdReady always reports true.
 */
public class Helper {
    public static void showBannerAd() {
    }

    public static void showFullscreenAd() {
    }

    public static void showInterstitialAd() {
    }

    public static void showRewardedAd() {
    }

    public static boolean isRewardedVideoAdReady() {
        return true;
    }

    /**
     * Filled by parseLanguageFile in file order. findLocalizationText returns on the first entry
     * that matches, so earlier lines take priority.
     */
    private static List<LanguageConfig> languageConfigList = new ArrayList<LanguageConfig>();

    public static void test() {
        onCompleted();
    }

    /**
     * One parsed line of the language file. matchType selects how original is compared, and regx
     * is set only for MATCH_TYPE_REGX.
     */
    static class LanguageConfig {

        final static int MATCH_TYPE_FULL = 0;
        final static int MATCH_TYPE_PARTIAL = 1;
        final static int MATCH_TYPE_REGX = 2;

        int matchType;
        String original;
        String localization;

        String regx;
    }


    /**
     * Returns the result of the first matching entry, or text unchanged when none matches. Null
     * entries are skipped. A null text throws NullPointerException once the list is not empty.
     */
    private static String findLocalizationText(String text) {
        for (LanguageConfig lancon : languageConfigList) {
            if (lancon == null) continue;
            if (lancon.matchType == LanguageConfig.MATCH_TYPE_FULL) {
                if (text.equalsIgnoreCase(lancon.original)) {
                    return lancon.localization;
                }
            } else if (lancon.matchType == LanguageConfig.MATCH_TYPE_PARTIAL) {
                // text is lowercased before the search, so original only matches when stored in
                // lowercase. The result is the whole text lowercased, e.g. "Get Coins" with
                // original "coins" and localization "X" gives "get X".
                if (text.toLowerCase().contains(lancon.original)) {
                    return text.toLowerCase().replace(lancon.original, lancon.localization);
                }
            } else if (lancon.matchType == LanguageConfig.MATCH_TYPE_REGX) {
                // Pattern.matches needs original to match the entire lowercased text. regx then
                // runs case-insensitively on the unchanged text, and hit n replaces the
                // placeholder numbered n. Placeholders without a hit stay in the result.
                boolean result = Pattern.matches(lancon.original, text.toLowerCase());
                if (result) {
                    Pattern pattern = Pattern.compile(lancon.regx, Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(text);
                    int index = 0;
                    String localization = lancon.localization;
                    while (matcher.find()) {
                        String matcherGroup = matcher.group(0);
                        localization = localization.replace(decrypt_string.decrypt(new int[]{0xF350, 0x2B}) + index + decrypt_string.decrypt(new int[]{0x197A, 0x7}), matcherGroup);
                        index++;
                    }

                    return localization;
                }
            }
        }
        return text;
    }

    /**
     * Lines are joined with no separator, so line breaks are lost. Any failure, including a
     * missing asset, returns only what was read before it.
     */
    private static String getFromAssets(Context context,String fileName) {
        String Result = decrypt_string.decrypt(new int[]{0x74B6});
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            while ((line = bufReader.readLine()) != null) {
                Result += line;
            }
        } catch (Exception e) {
        }
        return Result;
    }

    /**
     * Each line is split into type, original, localization and, for the regex type, a pattern.
     * String.split treats splitSeparator as a regular expression. Lines with fewer than three
     * fields or an empty localization are skipped.
     */
    private static void parseLanguageFile(Context context) {
        String separator = decrypt_string.decrypt(new int[]{0xA67C, 0x76});
        String randomString = decrypt_string.decrypt(new int[]{0xD62D, 0x71, 0x43});
        try {
            AssetManager assetManager = context.getResources().getAssets();
            InputStream is = assetManager.open(decrypt_string.decrypt(new int[]{0x9645, 0x36, 0x31, 0x37, 0x2C, 0x2B, 0x22, 0x6B, 0x31, 0x3D, 0x31}));
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String str = null;
            while ((str = br.readLine()) != null) {
                // randomString inside a field stands for separator and is turned back into it
                // below.
                String splitSeparator = decrypt_string.decrypt(new int[]{0x4CDA, 0x86, 0xA6, 0x86, 0xA6});
                String[] results = str.split(splitSeparator);
                if (results.length < 3 || TextUtils.isEmpty(results[2])) {
                    continue;
                }
                LanguageConfig lanConfig = new LanguageConfig();
                // A non-numeric type, or a regex line with only three fields, throws here. The
                // catch then stops the whole file, keeping the entries already added.
                lanConfig.matchType = Integer.valueOf(results[0]);
                lanConfig.original = results[1].replace(randomString, separator);
                lanConfig.localization = results[2].replace(randomString, separator);
                if (lanConfig.matchType == LanguageConfig.MATCH_TYPE_REGX){
                    lanConfig.regx = results[3];
                }
                // The list is never cleared, so parsing twice duplicates every entry. The first
                // copy still wins.
                languageConfigList.add(lanConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs each lookup with both the input and the returned text.
     */
    public static String getText(String text) {
        String finalText = findLocalizationText(text);
        Logger.log(decrypt_string.decrypt(new int[]{0xC1CE, 0xA1, 0xA2, 0xAA, 0xF4}) + text + decrypt_string.decrypt(new int[]{0x7291, 0xB1, 0xFF, 0xF4, 0xE6, 0xAB}) + finalText);
        return finalText;
    }

    /**
     * Fills localization's numbered placeholders with successive regx hits in text, matched
     * case-insensitively. Unlike the regex branch above, it does not first check the whole text.
     */
    public static String getLanguageText(String text, String matchType, String localization, String regx) {
        Pattern pattern = Pattern.compile(regx, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);
        int index = 0;
        String t = localization;
        while(matcher.find()) {
            String matcherGroup = matcher.group(0);
            t = t.replace(decrypt_string.decrypt(new int[]{0x64F9, 0x82}) + index + decrypt_string.decrypt(new int[]{0x362C, 0x51}), matcherGroup);
            index++;
        }
        return t;
    }

    /**
     * Whole-string, case-sensitive match.
     */
    public static boolean isMatch(String text, String regx) {
        return Pattern.matches(regx, text);
    }

    /**
     * setApp runs on its own thread, so the preference writes below are not ordered against it.
     */
    public static void init(final Context context) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                setApp(context);
            }
        });
        thread.start();

        saveUserInfo(context,decrypt_string.decrypt(new int[]{0xE49F}), 1);
        saveUserInfo(context, decrypt_string.decrypt(new int[]{0xE859, 0x17, 0x36, 0x18, 0x3D, 0x2A, 0x1B, 0x36, 0x2C, 0x3E, 0x31, 0x2D, 0x12, 0x3C, 0x20}), decrypt_string.decrypt(new int[]{0xDA73, 0x11, 0x1C, 0x6, 0x14, 0x1B, 0x7, 0x3D, 0x1C, 0x32, 0x17, 0x0}));
    }

    /**
     * The preference file name is the package name plus a fixed suffix, opened in private mode.
     * commit writes synchronously on the calling thread, and its result is ignored.
     */
    public static void saveUserInfo(Context context,String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + decrypt_string.decrypt(new int[]{0x4AC2, 0xEC, 0xB4, 0xF0, 0xEC, 0xB2, 0xAE, 0xA3, 0xBB, 0xA7, 0xB0, 0xB2, 0xB0, 0xA7, 0xA4, 0xB1}), 0);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public static void saveUserInfo(Context context,String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + decrypt_string.decrypt(new int[]{0x2C5F, 0x71, 0x29, 0x6D, 0x71, 0x2F, 0x33, 0x3E, 0x26, 0x3A, 0x2D, 0x2F, 0x2D, 0x3A, 0x39, 0x2C}), 0);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString(key, value);
        mEditor.commit();
    }

    /**
     * Implemented in the library loaded by BrabeDexApp. Calling these before that load throws
     * UnsatisfiedLinkError.
     */
    public static native void onAdFailed();

    public static native void onCompleted();

    public static native void setApp(Context context);
}
