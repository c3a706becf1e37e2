/*
 * Reads and writes the user's settings as key-value pairs in one private SharedPreferences file
 * named by PREFS_NAME. Each save method opens its own editor, writes one or two keys and commits
 * synchronously, returning the commit result. Each getter reads one key with its own default.
 * clearUserInfo removes a fixed set of nine keys and leaves the rest in place. A key's type is
 * fixed by the save that writes it, so reading it with a getter of another type throws
 * ClassCastException.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {

    /**
     * Every reader and writer of these keys must use this same name, or it sees a separate, empty
     * file.
     */
    public static final String PREFS_NAME = "user_info";

    /**
     * Keys left in place include Lat, Lng, userLoginPhone, sid, schoolname, the three first-run
     * ints and open_wallet, so they survive this call. After it the removed keys' getters fall
     * back to their defaults; for example, getUserRole returns "2".
     */
    public Boolean clearUserInfo(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.remove("rp_access_token");
        editor.remove("UserRole");
        editor.remove("UserNick");
        editor.remove("userPhone");
        editor.remove("code");
        editor.remove("orderflag");
        editor.remove("qiandaoflag");
        editor.remove("weibo_integral");
        editor.remove("weixin_integral");
        // commit writes on the calling thread and returns false if the write failed; the method
        // returns that result boxed as a Boolean.
        return editor.commit();
    }

    /**
     * Key names are case-sensitive and mixed in style ("UserRole", "userPhone", "Lat"), so new
     * code must copy them exactly.
     */
    public Boolean saveAccessToken(String accessToken, Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("rp_access_token", accessToken);
        return editor.commit();
    }

    /**
     * When no token is saved this returns the four-letter text "null", not a null reference, so
     * callers must compare strings to detect absence.
     */
    public String getAccessToken(Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).
                getString("rp_access_token", "null");
    }

    /**
     * Coordinates are kept as strings; getLat and getLng return "0" before any save.
     */
    public Boolean saveLat (String lat, Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("Lat", lat);
        return editor.commit();
    }

    public String getLat (Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).
                getString("Lat", "0");
    }

    public Boolean saveLng (String lng, Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("Lng", lng);
        return editor.commit();
    }

    public String getLng (Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).
                getString("Lng", "0");
    }

    /**
     * getUserRole falls back to "2" whenever the key is missing, including right after
     * clearUserInfo.
     */
    public Boolean saveUserRole (String userRole, Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("UserRole", userRole);
        return editor.commit();
    }

    public String getUserRole (Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).
                getString("UserRole", "2");
    }

    public Boolean saveUserNick(String nick, Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("UserNick", nick);
        return editor.commit();
    }

    public String getUserNick(Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).
                getString("UserNick", "");
    }

    /**
     * userPhone and userLoginPhone are separate keys, and clearUserInfo removes only userPhone.
     */
    public Boolean saveUserPhone(String phone, Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("userPhone", phone);
        return editor.commit();
    }

    public String getUserPhone(Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).
                getString("userPhone", "");
    }

    public Boolean saveUserLoginPhone(String phone, Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("userLoginPhone", phone);
        return editor.commit();
    }

    public String getUserLoginPhone(Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).
                getString("userLoginPhone", "");
    }

    public Boolean saveSid (String sid, Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("sid", sid);
        return editor.commit();
    }
    /**
     * Unlike most getters here, this one defaults to null, so callers must null-check.
     */
    public String getSid (Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).
                getString("sid", null);
    }

    public Boolean saveSchoolName (String schoolname, Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("schoolname", schoolname);
        return editor.commit();
    }

    /**
     * Before any save this returns the placeholder text 正在定位…… rather than an empty string.
     */
    public String getSchoolName (Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).
                getString("schoolname", "正在定位……");
    }

    /**
     * Both ints go through one editor and one commit, so they are written together or not at all.
     */
    public Boolean saveFirstFlags (int postflag, int expressflag, Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("firstFlag", postflag);
        editor.putInt("firstExpress", expressflag);

        return editor.commit();
    }

    /**
     * Both first-run getters return 0 until saveFirstFlags runs.
     */
    public int getFirstFlag (Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).
                getInt("firstFlag", 0);
    }

    public int getFirstExpress (Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).
                getInt("firstExpress", 0);
    }

    /**
     * firstDingwei is an int key stored apart from the pair in saveFirstFlags, and it also
     * defaults to 0.
     */
    public Boolean saveFirstDingwei (int flag, Context ctx){
        SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("firstDingwei", flag);
        return editor.commit();
    }

    public int getFirstDingwei (Context ctx){
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).
                getInt("firstDingwei", 0);
    }


    public Boolean saveCode (String code, Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("code", code);
        return editor.commit();
    }
    /**
     * The code key and the flag and integral keys below are strings that default to "0", and
     * clearUserInfo removes all of them.
     */
    public String getCode(Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).
                getString("code", "0");
    }
    public String getQiandaoFlag(Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).
                getString("qiandaoflag", "0");
    }
    public Boolean saveQiandaoFlag (String flag, Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("qiandaoflag", flag);
        return editor.commit();
    }

    public String getOrderFlag(Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).
                getString("orderflag", "0");
    }
    public Boolean saveOrderFlag (String flag, Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("orderflag", flag);
        return editor.commit();
    }
    /**
     * The integral values are stored as text, so callers must parse them before doing arithmetic.
     */
    public String getWeiboIntegral(Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).
                getString("weibo_integral", "0");
    }
    public Boolean saveWeiboIntegral (String integral, Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("weibo_integral", integral);
        return editor.commit();
    }
    public String getWeixinIntegral(Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).
                getString("weixin_integral", "0");
    }
    public Boolean saveWeixinIntegral (String integral, Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("weixin_integral", integral);
        return editor.commit();
    }

    /**
     * Defaults to false before saveWalletOpen runs, and clearUserInfo does not remove open_wallet.
     */
    public Boolean isWalletOpen(Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE)
                .getBoolean("open_wallet",false);
    }
    /**
     * open must not be null: putBoolean takes a primitive, so a null Boolean is unboxed and throws.
     */
    public Boolean saveWalletOpen (Boolean open, Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("open_wallet", open);
        return editor.commit();
    }

}
