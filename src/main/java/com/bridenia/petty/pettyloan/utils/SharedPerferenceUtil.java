package com.bridenia.petty.pettyloan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All stored values live in one app-wide preferences file, so writes through an activity and
 * through the application context reach the same data.
 */
public class SharedPerferenceUtil {

    private static final String FILE_NAME = "app_data";

    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Boolean and Integer are kept as such; text of any kind (String, a TextView's CharSequence)
     * is kept as a String. A null value removes the key, so readers get their default back.
     */
    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (data == null) {
            editor.remove(key);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else {
            editor.putString(key, data.toString());
        }
        editor.apply();
    }

    /**
     * Returns the stored value typed like the default (String, Boolean or Integer), or the default
     * when the key is absent.
     */
    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = getSp(context);
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        }
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    /**
     * 清空所有数据
     */
    public static void clear(Context context) {
        getSp(context).edit().clear().apply();
    }
}
