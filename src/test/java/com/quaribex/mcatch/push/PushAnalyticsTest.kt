/*
 * Robolectric tests of three app-wide services: the Firebase messaging service receiving a push,
 * Flurry analytics starting with MainActivity, and the share-app report sent from the settings
 * screen. The push test builds the service directly and reads the log. The analytics test waits
 * for a Flurry session. The share test taps a settings row through the adapter's click listener,
 * picks Facebook in the share sheet, and waits for the backend's record of the share.
 */
package com.quaribex.mcatch.push

import android.os.Bundle
import com.flurry.android.FlurryAgent
import com.google.firebase.messaging.RemoteMessage
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.castreceiver.MyFirebaseMessagingService
import com.quaribex.mcatch.ui.app.MainActivity
import com.quaribex.mcatch.widget.login.camera.SquareCameraPreview
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import androidx.recyclerview.widget.RecyclerView
import com.facebook.login.LoginManager
import com.quaribex.mcatch.R
import com.quaribex.mcatch.ui.me.MySettingActivity

@RunWith(RobolectricTestRunner::class)
class PushAnalyticsTest {

    @Test
    fun aPushMessageIsHandledByTheMessagingService() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val bundle = Bundle().apply {
            putString("from", "sender-1")
            putString("kind", "match")
        }
        // The data Bundle is wrapped as a RemoteMessage and handed to the service as a delivered
        // push.
        service.onMessageReceived(RemoteMessage(bundle))
        // The handled message is looked for in the log under SquareCameraPreview.TAG, with the
        // bundle's kind value in its text.
        assertTrue(ShadowLog.getLogsForTag(SquareCameraPreview.TAG).any { it.msg.contains("kind=match") })
    }

    @Test
    fun analyticsRunFromTheStart() {
        AppRun.loggedIn("flurry@example.com")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Passes only once a Flurry session is active after MainActivity has started.
        assertTrue(AppRun.waitUntil { FlurryAgent.isSessionActive() })
    }

    @Test
    fun sharingTheAppFromTheSettingsIsReportedToTheServer() {
        val account = AppRun.loggedIn("settings-share@example.com")
        LoginManager.signInForTest("fb-settings", null)
        val settings = Robolectric.buildActivity(MySettingActivity::class.java).setup().get()
        val list = settings.findViewById<RecyclerView>(R.id.mSettingRv)
        // The row is tapped through the adapter's item click listener rather than a view click, so
        // the list needs no layout.
        val adapter = list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
        // the sixth row, "Share App", tapped
        adapter.onItemClickListener.onItemClick(adapter, list, 5)
        val sheet = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        sheet.contentView.findViewById<android.view.View>(R.id.mShareFacebookIv).performClick()
        // The backend logs "shareAppCallback <id>" once the share has been reported for this
        // account.
        assertTrue(AppRun.waitUntil { AppRun.backend.state().callLog().contains("shareAppCallback ${account.id}") })
    }
}
