/*
 * Wraps the private "settings" SharedPreferences file in typed getters and setters. Only the
 * "server_key" entry is stored AES-encrypted, with a cipher keyed by the package name, and it is
 * decrypted on read. Reads fall back to the given default when decoding fails, and writes commit
 * synchronously.
 */
package com.galvedex.busrojeju.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
  /**
   * Static, so the context of the most recently constructed instance is used by every instance.
   */
  static Context appContext;

  public SettingsStore(Context context) {
    appContext = context;
  }

  public String getString(String key, String defVal) {
    SharedPreferences pref = appContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
    String ret = pref.getString(key, defVal);

    try {
      // An empty value is returned as it is, without decryption.
      if(!ret.equals("") && key.equals("server_key")) {
        ret = new AesCipher(appContext.getPackageName()).decrypt(ret);
      }
    } catch(Exception e) {
      e.printStackTrace();
      ret = defVal;
    }

    return ret;
  }

  public boolean getBoolean(String key, boolean defVal) {
    SharedPreferences pref = appContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
    boolean ret;

    try {
      ret = pref.getBoolean(key, defVal);
    }catch(Exception e) {
      ret = defVal;
    }

    return ret;
  }

  public void putString(String key, String val) {
    SharedPreferences pref = appContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = pref.edit();
    
    try {
      if(key.equals("server_key")) {
        val = new AesCipher(appContext.getPackageName()).encrypt(val);
        editor.putString(key, val);
      }else {
        editor.putString(key, val);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // If encryption throws, the value given is stored unencrypted.
      editor.putString(key, val);
    }

    // commit writes synchronously, so the next read sees the value.
    editor.commit();
  }

  public void putBoolean(String key, boolean val) {
    SharedPreferences pref = appContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = pref.edit();
    
    editor.putBoolean(key, val);
    editor.commit();
  }
}
