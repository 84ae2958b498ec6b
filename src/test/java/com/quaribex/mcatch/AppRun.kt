package com.quaribex.mcatch

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quaribex.mcatch.backend.CatchBackend
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * What the tests do as the Android host: one backend replacement per test JVM on a free loopback
 * port (the app's server setting points at it), idling the main looper while the app's
 * background requests answer, following the activities the app starts, reading the screen.
 */
object AppRun {
    val backend: CatchBackend by lazy {
        CatchBackend().also {
            it.start(0)
            System.setProperty("mcatch.server.url", it.url())
        }
    }

    /**
     * A user made on the backend replacement whose session the app holds, as after a login;
     * Hawk is set up as LoginActivity does it.
     */
    fun loggedIn(email: String, nickname: String = email.substringBefore('@')): com.quaribex.mcatch.backend.Account {
        val account = backend.state().createAccount(email, "secret1", nickname)
        com.bribenex.base.utils.SPUtil.putString("user_id", account.id.toString())
        com.bribenex.base.utils.SPUtil.putString("token", account.token)
        com.bribenex.base.utils.SPUtil.putBoolean("isLogin", true)
        if (!com.orhanobut.hawk.Hawk.isBuilt()) {
            com.orhanobut.hawk.Hawk.init(androidx.test.core.app.ApplicationProvider.getApplicationContext()).build()
        }
        return account
    }

    /** Idles the main looper until the condition holds (or about 10 s pass). */
    fun waitUntil(condition: () -> Boolean): Boolean {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** Lets background answers arrive for a while, idling the main looper. */
    fun settle(millis: Long = 600) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the activity that [from] asked for last, as the host would. */
    fun <T : Activity> follow(from: Activity): Activity? {
        val next: Intent = shadowOf(from).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(next.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    /** Pulls a refresh layout down from its top and lets go, as a finger would. */
    fun pullDown(layout: View) {
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 100f,
                MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 300f).forEachIndexed { i, (action, y) ->
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 50L * i, action, 50f, y, 0))
        }
    }

    /** The texts of the visible TextViews (buttons and fields too) of a view tree. */
    fun texts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val own = if (view is TextView) listOf(view.text.toString().ifEmpty { view.hint?.toString() ?: "" }) else emptyList()
        val children = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
        return (own + children).filter { it.isNotBlank() }
    }
}
