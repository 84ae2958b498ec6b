/*
 * Checks the app's art in two ways. No XML under src/main/res may draw with path, vector or
 * gradient elements. Every shown, clickable ImageView on the login screen and on the Home tab must
 * have a shown, non-blank TextView at exactly the same place and size. That match is made by
 * comparing on-screen rectangles.
 */
package com.quaribex.mcatch.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.ui.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Missing art: one plain shape each, and a word on every image-only button (login screen, Home card). */
@RunWith(RobolectricTestRunner::class)
class PlaceholderArtTest {

    /**
     * Flattens the view tree, root first, then each child's subtree in order.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * [x, y, width, height]; a word covers a button only when all four are equal.
     */
    private fun rect(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }.toList() + listOf(v.width, v.height)

    /** The shown, clickable pictures of the screen that no shown word covers. */
    private fun wordless(screen: Activity): List<String> {
        val all = views(screen.window.decorView).filter { it.isShown }
        val words = all.filter { it is TextView && it.text.isNotBlank() }.map { rect(it) }
        val buttons = all.filter { it is ImageView && it.isClickable }
        assertTrue(buttons.isNotEmpty())
        // Reports each wordless button by its resource entry name.
        return buttons.filter { rect(it) !in words }.map { screen.resources.getResourceEntryName(it.id) }
    }

    @Test
    fun plainShapesAndAWordOnEveryImageButton() {
        // The path is relative to the working directory of the test run.
        val drawn = File("src/main/res").walk().filter { it.extension == "xml" && Regex("<(path|vector|gradient)\\b").containsMatchIn(it.readText()) }
        assertEquals(emptyList<String>(), drawn.map { it.name }.toList())

        AppRun.backend
        var login: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        login = AppRun.follow<Activity>(login)!!
        AppRun.settle()
        assertEquals(emptyList<String>(), wordless(login))

        AppRun.loggedIn("art${System.nanoTime()}@example.com", "Art")
        // Ann is a woman of 30 seeking men, so she shows on Home; the wait below holds until her
        // name is shown.
        AppRun.backend.state().createAccount("ann${System.nanoTime()}@example.com", "secret1", "Ann").apply { sex = "2"; age = "30"; seeking = "1" }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(AppRun.waitUntil { views(main.window.decorView).any { it.isShown && (it as? TextView)?.text?.toString() == "Ann" } })
        AppRun.settle()
        assertEquals(emptyList<String>(), wordless(main))
    }
}
