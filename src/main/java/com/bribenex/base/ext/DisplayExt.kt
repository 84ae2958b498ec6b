/*
 * Display helpers: dp to pixel conversion with the system display density, screen size from a
 * context's resources, and hiding the soft keyboard. The JvmName annotations give the property and
 * function forms distinct static names for Java, since they would otherwise share one JVM
 * signature.
 */
@file:JvmName("DisplayExt")

package com.bribenex.base.ext

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * dp to px with the device density: `2.dp`.
 */
val Int.dp: Int
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 2.75 is 8.25, plus
     * 0.5 is 8.75, which gives 8 px.
     */
    @JvmName("dpToPixels") get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * dp to px: `8.getDp()`.
 */
fun Int.getDp(): Int = dp

/**
 * dp to px: `getDp(10)`.
 */
@JvmName("dpToPx")
fun getDp(value: Int): Int = value.dp

/**
 * Width of the screen in px.
 */
fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

val Context.screenWidth: Int
    @JvmName("screenWidthPixels") get() = getScreenWidth()

@JvmName("screenWidthOf")
fun getScreenWidth(context: Context): Int = context.getScreenWidth()

/**
 * requireContext throws IllegalStateException when the fragment is not attached.
 */
@JvmName("screenWidthOf")
fun getScreenWidth(fragment: Fragment): Int = fragment.requireContext().getScreenWidth()

/**
 * Height of the screen in px.
 */
fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

/**
 * Hides the soft keyboard of this activity's focused view (or its window).
 */
fun Activity.hideSoftInput() {
    // Falls back to the decor view when nothing has focus, so a window token is still available to
    // hide the keyboard.
    val view: View = currentFocus ?: window.decorView
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("hideSoftInputOf")
fun hideSoftInput(activity: Activity) = activity.hideSoftInput()
