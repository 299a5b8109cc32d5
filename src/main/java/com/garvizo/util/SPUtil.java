/*
 * Reads and writes one private SharedPreferences file, fetched from the application instance on
 * every call. Primitives go through put and get, which pick the typed call by the runtime type of
 * the value or default. Other objects are Java-serialized, Base64-encoded and stored as strings by
 * saveObject, then restored by readObject. Every write uses apply, and clearSpf wipes every key in
 * the file, stored objects included.
 */
package com.garvizo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.garvizo.zyb.HelperApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences 存取。对象以 Java 序列化后的 Base64 保存。
 */
public class SPUtil {

    private static final String FILE_NAME = "zyb";

    /**
     * Looked up on each call through the application instance, so the Context arguments of
     * saveObject, readObject and remove are never used.
     */
    private static SharedPreferences sp() {
        return HelperApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** 保存对象；value 为 null 时清空该键 */
    public static void saveObject(Context context, String key, Object value) {
        if (value == null) {
            sp().edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // The value and everything it references must be Serializable. Otherwise writeObject
            // throws, the catch only logs, and the old stored value stays in place.
            out.writeObject(value);
            out.close();
            // NO_WRAP keeps the Base64 on one line, and readObject decodes with the same flag, so
            // the two must change together.
            sp().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            LogUtil.i(e);
        }
    }

    /** 读取对象，没有时返回 null */
    public static Object readObject(Context context, String key) {
        String text = sp().getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            return in.readObject();
        } catch (Exception e) {
            // Corrupt text, or a stored class that no longer matches its bytes, ends here, and the
            // caller sees the same null as for a missing key.
            LogUtil.i(e);
            return null;
        }
    }

    /**
     * Stores by runtime type. A Double or any other object falls to the string branch via
     * toString, so a Double 1.5 is saved as the string "1.5".
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value puts a null string, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background, without reporting any
        // failure.
        editor.apply();
    }

    /** 按默认值的类型读取 */
    public static Object get(String key, Object defaultValue) {
        // The default's type picks the typed getter. If the key was stored with another type, that
        // getter throws ClassCastException.
        SharedPreferences sp = sp();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // With a null default, a missing key yields null, and any other non-primitive default is
        // passed as its toString.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return sp().getFloat(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return sp().getLong(key, defaultValue);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public static void remove(Context context, String key) {
        remove(key);
    }

    /**
     * Also drops objects saved by saveObject, since they live in the same file.
     */
    public static void clearSpf() {
        sp().edit().clear().apply();
    }
}
