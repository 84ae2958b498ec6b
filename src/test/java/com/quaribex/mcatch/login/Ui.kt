/*
 * Helpers that run the login screens under Robolectric the way a user and the system would. tap
 * and pass move the paused main looper forward so that animations and posted work finish. next and
 * forResult take the intents an activity has started, build the target screens and return results
 * to the caller. pickAndCrop chains the gallery's result into uCrop's screen, using png() to
 * supply a picture. SelfSetMatrix is a shadow that LoginJobsTest installs for uCrop.
 */
package com.quaribex.mcatch.login

import android.app.Activity
import android.content.Intent
import android.graphics.Matrix
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.R
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.view.UCropView
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLegacyMatrix

/** The host's hands on the login screens: taps (letting click animations end), typing, dialogs, results. */
object Ui {

    /** Runs the main looper on for a while, so click animations end and posted work runs. */
    fun pass(millis: Long = 600) {
        // idleFor moves the paused looper's clock on by millis and runs each task that falls due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    fun tap(view: View) {
        // Every tap is followed by 600 ms of looper time, so the screens a click opens or posts
        // are in place before the next step.
        view.performClick()
        pass()
    }

    fun type(activity: Activity, id: Int, text: String) {
        // setText fires the text watchers but sends no key events.
        activity.findViewById<EditText>(id).setText(text)
    }

    /** Taps the (clickable ancestor of the) visible view showing exactly this text. */
    fun tapText(root: View, text: String) {
        // A failed lookup lists every text under root, which shows what the screen did have.
        var v: View? = find(root) { it is TextView && it.isShown && it.text.toString() == text }
                ?: throw AssertionError("no \"$text\" in " + AppRun.texts(root))
        // The walk goes up to the nearest clickable parent; if no ancestor is clickable, v ends up
        // null and v!! throws.
        while (v != null && !v.isClickable) v = v.parent as? View
        tap(v!!)
    }

    /**
     * A depth-first search: root first, then each child in index order; the first match wins.
     */
    fun find(root: View, test: (View) -> Boolean): View? {
        if (test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }

    /** The texts of the dialog on screen (empty when none shows). */
    fun dialogTexts(): List<String> =
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { AppRun.texts(it) } ?: emptyList()

    /**
     * Throws if no dialog has been shown since the test began.
     */
    fun dialogRoot(): View = ShadowDialog.getLatestDialog()!!.window!!.decorView

    /** The texts of the last popup window (e.g. the in-screen toast) while it shows. */
    fun popupTexts(): List<String> =
            shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow
                    ?.takeIf { it.isShowing }?.contentView?.let { AppRun.texts(it) } ?: emptyList()

    /** Waits until [from] starts another screen and starts it, as the host would. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        // Fails with the screen's and the dialog's texts when nothing starts within waitUntil's
        // time.
        if (!AppRun.waitUntil { shadowOf(from).peekNextStartedActivity() != null }) {
            throw AssertionError("${from.javaClass.simpleName} started nothing; screen: " + AppRun.texts(from.window.decorView) + " dialog: " + dialogTexts())
        }
        val started = AppRun.follow<T>(from)!!
        // A screen of another class fails the test here, naming both classes.
        if (!cls.isInstance(started)) throw AssertionError("started ${started.javaClass.simpleName}, not ${cls.simpleName}")
        return cls.cast(started)!!
    }

    /** A screen started for a result: opens it, lets [use] work on it, hands its result back to [from]. */
    fun <T : Activity> forResult(from: Activity, cls: Class<T>, use: (T) -> Unit) {
        // Taking the for-result record does not clear the plain started-activities queue, so the
        // next line drains it too; otherwise a later next() on from would find this intent again.
        val request: ShadowActivity.IntentForResult = shadowOf(from).nextStartedActivityForResult
                ?: throw AssertionError("${from.javaClass.simpleName} asked for no result")
        shadowOf(from).nextStartedActivity
        // The request must name the expected class before the child is built from the same intent.
        check(request.intent.component!!.className == cls.name) { "asked for " + request.intent.component }
        val child = Robolectric.buildActivity(cls, request.intent).setup().get()
        use(child)
        // The child's result code and intent are handed back for the request's intent, which
        // reaches from's onActivityResult, and then the looper runs.
        shadowOf(from).receiveResult(request.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        pass()
    }

    /**
     * The camera screen's gallery button: the gallery (the device's) hands back [photo], the camera
     * screen opens uCrop's screen on it, whose crop action (its toolbar's tick) hands the square back.
     * Returns the cropped file.
     */
    fun pickAndCrop(camera: Activity, photo: File): File {
        var cropped: Uri? = null
        tap(camera.findViewById(R.id.mOpenGalleryIv))
        // The gallery request is taken off both queues, and its answer is a RESULT_OK carrying the
        // photo's file URI.
        val pick = shadowOf(camera).nextStartedActivityForResult
        shadowOf(camera).nextStartedActivity
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        forResult(camera, UCropActivity::class.java) { crop ->
            val view = crop.findViewById<UCropView>(com.yalantis.ucrop.R.id.ucrop)
            // uCrop decodes the picture asynchronously; tapping crop before the drawable is set
            // would crop nothing.
            check(AppRun.waitUntil { view.cropImageView.drawable != null }) { "uCrop loaded no picture" }
            pass()
            tap(crop.findViewById(com.yalantis.ucrop.R.id.menu_crop))
            check(AppRun.waitUntil { crop.isFinishing }) { "uCrop did not crop" }
            // uCrop puts the output URI in its result intent; cropped!! fails if the crop left
            // none.
            cropped = UCrop.getOutput(shadowOf(crop).resultIntent)
        }
        return File(cropped!!.path!!)
    }

    /** A small solid-colour PNG (a picture as a gallery would hand it over). */
    fun png(size: Int = 8): ByteArray {
        val raw = java.io.ByteArrayOutputStream()
        // Raw scanlines: each row is a zero filter byte followed by size pixels of three bytes, so
        // size 8 gives 8 × (1 + 24) = 200 bytes.
        repeat(size) { raw.write(0); repeat(size) { raw.write(byteArrayOf(0x33, 0x99.toByte(), 0xcc.toByte())) } }
        val out = java.io.ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        // A chunk is the data's length (the type not counted), then the type and data, then a
        // CRC32 of the type and data, as the PNG format lays it out.
        fun chunk(type: String, data: ByteArray) {
            val body = type.toByteArray() + data
            out.write(java.nio.ByteBuffer.allocate(4).putInt(data.size).array())
            out.write(body)
            out.write(java.nio.ByteBuffer.allocate(4).putInt(java.util.zip.CRC32().apply { update(body) }.value.toInt()).array())
        }
        // The 13-byte header holds width and height, then the five one-byte fields the PNG format
        // defines.
        chunk("IHDR", java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size).put(8).put(2).put(0).put(0).put(0).array())
        val z = java.util.zip.Deflater().apply { setInput(raw.toByteArray()); finish() }
        val buf = ByteArray(4096)
        // A single deflate call fills buf, and copyOf trims it to the byte count deflate returns.
        chunk("IDAT", buf.copyOf(z.deflate(buf)))
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }
}

/**
 * Robolectric's legacy Matrix empties itself on set(itself), which uCrop's image view does on each
 * move (a real Matrix stays as it is): for the tests that go through uCrop's screen.
 */
@Implements(Matrix::class, isInAndroidSdk = false)
class SelfSetMatrix : ShadowLegacyMatrix() {
    @RealObject
    private lateinit var real: Matrix

    @Implementation
    override fun set(src: Matrix?) {
        // Only a set from the same object is skipped; a set from any other Matrix copies it as
        // usual.
        if (src !== real) super.set(src)
    }
}
