/*
 * Printing the backend's url first also starts the backend, before MainActivity can send a
 * request. The run fails only if a step throws; what it prints and saves is for a person to read.
 */
package com.quaribex.mcatch

import android.graphics.Bitmap
import android.graphics.Canvas
import com.quaribex.mcatch.ui.app.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command's example (./start): the host's part only. Launches the launcher Activity of
 * the app as the manifest declares it, follows where it goes, prints the shown screen's texts and
 * saves a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartExample {
    @Test
    fun start() {
        println("backend replacement at " + AppRun.backend.url())
        var shown: android.app.Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppRun.settle()
        // Keeps following while each newly shown activity has started another one; the last one is
        // the screen reported.
        while (true) shown = AppRun.follow<android.app.Activity>(shown) ?: break
        AppRun.settle()
        val decor = shown.window.decorView
        println("screen: " + shown.javaClass.simpleName)
        AppRun.texts(decor).forEach { println("  text: $it") }
        // Sized by the decor view; at xhdpi, 2 px per dp, a 360×640 dp window is up to 720×1280
        // px.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The mcatch.screenshot.dir system property overrides the folder; the default is relative
        // to the working directory.
        val dir = File(System.getProperty("mcatch.screenshot.dir", "target/screenshots")).apply { mkdirs() }
        val png = File(dir, "start.png")
        // PNG is lossless, so the quality of 100 has no effect.
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: " + png.absolutePath)
    }
}
