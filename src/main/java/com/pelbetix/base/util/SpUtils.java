/*
 * Static wrappers over Android SharedPreferences for String, boolean, float, int and long values.
 * Each overload without a file name works on the file named by SP_COMMON, and each overload with
 * one works on that file. Every call looks up the file again through the application context.
 * Writes are committed with apply(), and reads return the caller's default when the key is absent.
 */
package com.pelbetix.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelbetix.base.MaBaseApplication;

public class SpUtils {

   /**
    * Public and not final, so reassigning it redirects every default-file overload, clear()
    * included, for the whole process.
    */
   public static String SP_COMMON = "pelbetix_common";

   /**
    * Every read and write resolves its file through the application context, so no Activity
    * context is held by these calls.
    */
   public static Context getContext(){
      return MaBaseApplication.getInstance().getApplicationContext();
   }

   public static void putString(String key, String value){
      // apply() updates the in-memory map at once and writes to disk in the background. A
      // following getString therefore sees the new value before the file is saved.
      getContext().getSharedPreferences(SP_COMMON,Context.MODE_PRIVATE).edit().putString(key,value).apply();
   }

   public static void putString(String fileName,String key,String value){
      getContext().getSharedPreferences(fileName,Context.MODE_PRIVATE).edit().putString(key,value).apply();
   }

   public static String getString(String key,String defValue){
      // Reading a key that was stored with another type, for example by putInt, throws
      // ClassCastException instead of returning defValue.
      return getContext().getSharedPreferences(SP_COMMON,Context.MODE_PRIVATE).getString(key,defValue);
   }

   public static String getString(String fileName,String key,String defValue){
      return getContext().getSharedPreferences(fileName,Context.MODE_PRIVATE).getString(key,defValue);
   }


   public static void putBoolean(String key, boolean value){
      getContext().getSharedPreferences(SP_COMMON,Context.MODE_PRIVATE).edit().putBoolean(key,value).apply();
   }

   public static void putBoolean(String fileName,String key,boolean value){
      getContext().getSharedPreferences(fileName,Context.MODE_PRIVATE).edit().putBoolean(key,value).apply();
   }

   public static boolean getBoolean(String key,boolean defValue){
     return getContext().getSharedPreferences(SP_COMMON,Context.MODE_PRIVATE).getBoolean(key,defValue);
   }

   public static boolean getBoolean(String fileName,String key,boolean defValue){
      return getContext().getSharedPreferences(fileName,Context.MODE_PRIVATE).getBoolean(key,defValue);
   }


   public static void putFloat(String key, float value){
      getContext().getSharedPreferences(SP_COMMON,Context.MODE_PRIVATE).edit().putFloat(key,value).apply();
   }

   public static void putFloat(String fileName,String key,float value){
      getContext().getSharedPreferences(fileName,Context.MODE_PRIVATE).edit().putFloat(key,value).apply();
   }

   public static float getFloat(String key,float defValue){
      return getContext().getSharedPreferences(SP_COMMON,Context.MODE_PRIVATE).getFloat(key,defValue);
   }

   public static float getFloat(String fileName,String key,float defValue){
      return getContext().getSharedPreferences(fileName,Context.MODE_PRIVATE).getFloat(key,defValue);
   }

   public static void putInt(String key, int value){
      getContext().getSharedPreferences(SP_COMMON,Context.MODE_PRIVATE).edit().putInt(key,value).apply();
   }

   public static void putInt(String fileName,String key,int value){
      getContext().getSharedPreferences(fileName,Context.MODE_PRIVATE).edit().putInt(key,value).apply();
   }

   public static int getInt(String key,int defValue){
      return getContext().getSharedPreferences(SP_COMMON,Context.MODE_PRIVATE).getInt(key,defValue);
   }

   public static int getInt(String fileName,String key,int defValue){
      return getContext().getSharedPreferences(fileName,Context.MODE_PRIVATE).getInt(key,defValue);
   }

   public static void putLong(String key, long value){
      getContext().getSharedPreferences(SP_COMMON,Context.MODE_PRIVATE).edit().putLong(key,value).apply();
   }

   public static void putLong(String fileName,String key,long value){
      getContext().getSharedPreferences(fileName,Context.MODE_PRIVATE).edit().putLong(key,value).apply();
   }

   public static long getLong(String key,long defValue){
      return getContext().getSharedPreferences(SP_COMMON,Context.MODE_PRIVATE).getLong(key,defValue);
   }

   public static long getLong(String fileName,String key,long defValue){
      return getContext().getSharedPreferences(fileName,Context.MODE_PRIVATE).getLong(key,defValue);
   }

   /**
    * Removes every key in the default file, not only the keys written through this class. Like the
    * setters, the change reaches disk asynchronously.
    */
   public static void clear(){
      SharedPreferences sharedPreferences = getContext().getSharedPreferences(SP_COMMON,Context.MODE_PRIVATE);
      sharedPreferences.edit().clear().apply();
   }

   /**
    * Same as clear(), but for the named file; other files keep their keys.
    */
   public static void clear(String spName){
      SharedPreferences sharedPreferences = getContext().getSharedPreferences(spName,Context.MODE_PRIVATE);
      sharedPreferences.edit().clear().apply();
   }

}
