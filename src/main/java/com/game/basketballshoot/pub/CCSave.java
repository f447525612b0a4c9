/*
 * Reads and writes single boolean and int values in the app's private "config" SharedPreferences.
 * It reaches them by casting Gbd.app to Activity, so Gbd.app must be set before any call. Loads
 * return the given default when the preferences object is null or the key is absent. Each save
 * opens its own editor and commits one key synchronously.
 */
package com.game.basketballshoot.pub;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.rabbit.gbd.Gbd;

public class CCSave {

	public CCSave() {
	}

	public static SharedPreferences getSharePreferences(int mode) {
		return (((Activity) Gbd.app).getSharedPreferences("config", mode));
	}

	public static boolean loadBooleanData(String key, boolean val) {
		boolean value = val;
		SharedPreferences sharePref = getSharePreferences(Context.MODE_PRIVATE);
		if (sharePref != null) {
			value = sharePref.getBoolean(key, val);
		}

		return value;
	}

	public static int loadIntData(String key, int val) {
		int value = val;
		SharedPreferences sharePref = getSharePreferences(Context.MODE_PRIVATE);
		if (sharePref != null) {
			value = sharePref.getInt(key, val);
		}
		return value;
	}

	public static void saveBooleanData(String key, boolean value) {
		SharedPreferences sharePref = getSharePreferences(Context.MODE_PRIVATE);
		if (sharePref != null) {
			sharePref.edit().putBoolean(key, value).commit();
		}
	}

	public static void saveIntData(String key, int data) {
		SharedPreferences sharePref = getSharePreferences(Context.MODE_PRIVATE);
		if (sharePref != null) {
			sharePref.edit().putInt(key, data).commit();
		}
	}
	
	/**
	 * False when no preferences object is available.
	 */
	public static boolean contains(String key){
		boolean result = false;
		SharedPreferences sharePref = getSharePreferences(Context.MODE_PRIVATE);
		if (sharePref != null) {
			result = sharePref.contains(key);
		}
		
		return result;
	}

}
