/*
 * Offers typed reads and writes of one private preferences file.
 */
package com.bribenex.base.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's SharedPreferences; BaseApplication calls init before any use.
 */
object SPUtil {
    /**
     * Any call before init throws UninitializedPropertyAccessException, since a lateinit property
     * has no value until it is set.
     */
    private lateinit var sp: SharedPreferences

    fun init(context: Context) {
        sp = context.getSharedPreferences("mcatch_sp", Context.MODE_PRIVATE)
    }

    fun getString(key: String, default: String): String = sp.getString(key, default) ?: default

    /**
     * apply returns at once and writes in the background; a null value removes the key.
     */
    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    fun getBoolean(key: String, default: Boolean = false): Boolean = sp.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun remove(key: String) = sp.edit().remove(key).apply()
}
