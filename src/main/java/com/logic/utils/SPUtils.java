/*
 * Reads settings from the private "share_data" preferences file, choosing the typed getter from
 * the runtime class of the default value.
 */
package com.logic.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置保存: the app's settings in SharedPreferences.
 */
public class SPUtils {
    public static final String FILE_NAME = "share_data";

    /**
     * Reads key with the type of defaultValue, which is returned when the key is unset.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // For example get(context, "isVolume", true) goes to getBoolean and returns a Boolean the
        // caller must cast; a value stored under the key with another type makes the typed getter
        // throw ClassCastException.
        if (defaultValue instanceof String)
            return sp.getString(key, (String) defaultValue);
        if (defaultValue instanceof Integer)
            return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean)
            return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Float)
            return sp.getFloat(key, (Float) defaultValue);
        if (defaultValue instanceof Long)
            return sp.getLong(key, (Long) defaultValue);
        // A null default or an unhandled type such as Double matches no branch and is returned as
        // is, without reading the file.
        return defaultValue;
    }
}
