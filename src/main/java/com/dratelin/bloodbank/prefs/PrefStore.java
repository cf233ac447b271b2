/*
 * Wraps one private SharedPreferences file: the constructor opens the file by name and keeps a
 * single editor, getters read through preferences and putString writes through that editor.
 */
package com.dratelin.bloodbank.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {
    protected Context context;
    protected SharedPreferences preferences;
    /**
     * One editor is made per store and reused by every putString call.
     */
    protected SharedPreferences.Editor editor;

    public  PrefStore(Context context, String prefFile){
        this.context = context;
        preferences = this.context.getSharedPreferences(prefFile,Context.MODE_PRIVATE);
        editor = preferences.edit();
    }


    /**
     * Returns defValue when the key is absent.
     */
    public int getInt(String key, int defValue){
        return preferences.getInt(key,defValue);
    }

    public void putString(String key, String value){
        editor.putString(key,value);
        // commit writes to disk before returning, so a read straight after sees the value.
        editor.commit();
    }

    /**
     * Returns defValue when the key is absent; DrawerActivity passes an empty string here.
     */
    public String getString(String key, String defValue){
        return (preferences.getString(key,defValue));
    }

}
