/*
 * Drives each Me-tab job end to end under Robolectric, through the real screens. MeRun makes a
 * logged-in user in the in-process backend, opens MainActivity on the Me tab, then taps, types and
 * takes over each activity a screen starts. Assertions check both the views and the backend's
 * Account and state objects, which the test reads directly because the backend runs in the same
 * process. AppRun.backend has to exist before any activity is built, so the class setup touches it
 * first. Anything that holds only after the app's backend calls finish is polled with
 * AppRun.waitUntil rather than asserted at once.
 */
package com.quaribex.mcatch.me

import android.Manifest
import android.app.Application
import android.hardware.Camera
import android.os.Environment
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.R
import com.quaribex.mcatch.backend.BackendState
import com.quaribex.mcatch.backend.CatchBackend
import com.quaribex.mcatch.login.SelfSetMatrix
import com.quaribex.mcatch.login.Ui
import com.quaribex.mcatch.me.MeRun.openMe
import com.quaribex.mcatch.login.Ui.tap
import com.quaribex.mcatch.ui.login.CameraPreViewActivity
import com.quaribex.mcatch.ui.login.LoginActivity
import com.quaribex.mcatch.ui.login.ResetPasswordActivity
import com.quaribex.mcatch.ui.login.TagsActivity
import com.quaribex.mcatch.ui.login.WebViewActivity
import com.quaribex.mcatch.ui.me.AboutActivity
import com.quaribex.mcatch.ui.me.FeedbackActivity
import com.quaribex.mcatch.ui.me.MyChangeEmailActivity
import com.quaribex.mcatch.ui.me.MyIntroduceActivity
import com.quaribex.mcatch.ui.me.MyMessageNotificationActivity
import com.quaribex.mcatch.ui.me.MyModifyNameActivity
import com.quaribex.mcatch.ui.me.MyNoPhotoWallActivity
import com.quaribex.mcatch.ui.me.MyPhotoWallActivity
import com.quaribex.mcatch.ui.me.MyPrivacySettingActivity
import com.quaribex.mcatch.ui.me.MyProfileActivity
import com.quaribex.mcatch.ui.me.MySettingActivity
import com.quaribex.mcatch.ui.me.MyVerifyPasswordActivity
import com.quaribex.mcatch.widget.RulerView
import io.rong.imlib.RongIMClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.json.JSONObject
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.net.URL
import java.util.Base64

/** The Me jobs, each from the app's start (MainActivity, Me tab) through the real screens. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SelfSetMatrix::class])
class MeJobsTest {

    companion object {
        /** A 1x1 blue PNG, the picture the camera screen hands over. */
        const val BLUE_PIXEL_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGMwTjsDAAI1AWaKkkQyAAAAAElFTkSuQmCC"

        /** The backend (and with it the app's server and OSS settings) is up before the app starts. */
        @BeforeClass
        @JvmStatic
        fun backendFirst() {
            // Reading the property is enough to create the backend; the value itself is discarded.
            AppRun.backend
        }
    }

    /**
     * These are getters, not stored values, so every read goes back to AppRun.backend and the
     * current application context rather than to whatever existed when the test instance was
     * built.
     */
    private val state get() = AppRun.backend.state()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun profileSummaryWithCoinsAndVip() {
        // VIP and the coin count are written straight onto the account; openMe then waits until
        // the six tiles show.
        MeRun.user("summary@example.com", "Summer", vip = true, coins = 120)
        val (_, me) = openMe()
        val root = me.requireView()
        assertEquals("Summer", root.findViewById<TextView>(R.id.mNikenameTv).text.toString())
        // "Female,30" comes from MeRun.user, which sets sex "2" and age "30"; the screen joins
        // gender and age with a comma.
        assertEquals("Female,30", root.findViewById<TextView>(R.id.textGenderAge).text.toString())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.mVipIv).visibility)
        // While it loads the profile, the Me screen records VIP status in SPUtil under "isvip".
        assertTrue(SPUtil.getBoolean("isvip"))
        // The tiles can show before the coin count is filled in, so the test waits for the "120
        // Coins" text before it compares the whole list.
        assertTrue(AppRun.waitUntil { MeRun.tiles(me).contains("120 Coins") })
        assertEquals(listOf("My Ads", "VIP ZONE", "120 Coins", "Verify", "Feedback", "Setting"), MeRun.tiles(me))
    }
    @Test
    fun editMyProfile() {
        val account = MeRun.user("editor@example.com", "Editor")
        val (_, me) = openMe()
        tap(me.requireView().findViewById(R.id.mMyProfileClickV))
        val profile = MeRun.next(me.requireActivity(), MyProfileActivity::class.java)
        assertTrue(AppRun.waitUntil { profile.findViewById<TextView>(R.id.mUsernameEtn).text.toString() == "Editor" })

        // name: an empty one is refused on the screen, a new one is stored
        tap(profile.findViewById(R.id.mEditNameIv))
        val name = MeRun.next(profile, MyModifyNameActivity::class.java)
        // A name of spaces only counts as empty. The screen shows its length message in a popup
        // and stays open, which the isFinishing check confirms.
        Ui.type(name, R.id.mNameEtn, "  ")
        tap(name.findViewById(R.id.bab_right))
        assertTrue(MeRun.popupTexts().contains("Please create a username between 4 - 20 characters"))
        assertFalse(name.isFinishing)
        Ui.type(name, R.id.mNameEtn, "Nova Star")
        tap(name.findViewById(R.id.bab_right))
        // isFinishing turning true means the name screen accepted the value and closed itself.
        assertTrue(name.isFinishing)
        assertTrue(AppRun.waitUntil { profile.findViewById<TextView>(R.id.mUsernameEtn).text.toString() == "Nova Star" })

        // about me
        tap(profile.findViewById(R.id.mEditIntroduceIv))
        val intro = MeRun.next(profile, MyIntroduceActivity::class.java)
        Ui.type(intro, R.id.mIntroduceEtn, "I like long walks")
        tap(intro.findViewById(R.id.bab_right))
        assertTrue(AppRun.waitUntil { profile.findViewById<TextView>(R.id.mProfileEtn).text.toString() == "I like long walks" })

        // age, as the ruler settles on it
        tap(profile.findViewById(R.id.linearAge))
        // The age picker is a dialog holding a RulerView. The listener is called directly with
        // "41.0" in place of a drag, and the account ends up with the whole number "41".
        val ruler = ShadowDialog.getLatestDialog().findViewById<RulerView>(R.id.rulerView)
        ruler.onChooseResulterListener!!.onEndResult("41.0")
        assertTrue(AppRun.waitUntil { account.age == "41" })

        // sexuality "Other" is stored as 6, the code every screen reads as Other (5 is Trans)
        tap(profile.findViewById(R.id.mLinearSexuality))
        // The sexuality choices are rows of the dialog list whose id is recyclerEthnicity.
        MeRun.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerEthnicity), "Other")
        assertTrue(AppRun.waitUntil { account.sexuality == "6" })
        assertEquals("Other", profile.findViewById<TextView>(R.id.textSexuality).text.toString())

        // a tag of my own
        tap(profile.findViewById(R.id.mEditTagIv))
        // TagsActivity is started for a result. forResult builds it from the request intent, runs
        // the block, then hands its result code and intent back to the profile screen.
        MeRun.forResult(profile, TagsActivity::class.java) { tags ->
            Ui.type(tags, R.id.mTagEtn, "Surfing")
            tap(tags.findViewById(R.id.mAddTagsBtn))
            // Adding a tag clears the input field. Waiting for that keeps the bottom-bar tap from
            // closing the screen before the tag is in its list.
            AppRun.waitUntil { tags.findViewById<EditText>(R.id.mTagEtn).text.isEmpty() }
            tap(tags.findViewById(R.id.bottomBar))
        }
        // Tags are stored as label ids; state.label maps each one back to its name, so the account
        // must hold exactly one tag, "Surfing".
        assertTrue(AppRun.waitUntil { account.labelIds.map { state.label(it).name } == listOf("Surfing") })

        assertEquals("Nova Star", account.nickname)
        assertEquals("I like long walks", account.introduction)
        // back on the Me tab the new name shows
        profile.finish()
        assertTrue(AppRun.waitUntil { me.requireView().findViewById<TextView>(R.id.mNikenameTv).text.toString() == "Nova Star" })
    }
    @Test
    fun photoWallAddEditDelete() {
        val account = MeRun.user("wall@example.com", "Waller")
        // The permissions are granted up front so the add screen can open the camera screen
        // without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (main, me) = openMe()
        val wall = me.requireView().findViewById<RecyclerView>(R.id.mPhotoWallRv)
        // A new user's wall has a single row, the add tile, so the row count is always the album
        // size plus one.
        assertEquals(1, MeRun.rows(wall).size)

        // add: the camera tile, a picture from the camera screen, a caption
        tap(MeRun.rows(wall).last())
        val add = MeRun.next(main, MyNoPhotoWallActivity::class.java)
        // Robolectric reports no camera unless one is added. One back-facing camera plus mounted
        // external storage let CameraPreViewActivity start.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        tap(add.findViewById(R.id.mPhotoWallSdv))
        val camera = MeRun.next(add, CameraPreViewActivity::class.java)
        // The add screen passes a busEvent number to the camera screen; the test only checks that
        // it is 45.
        assertEquals(45, camera.intent.getIntExtra("busEvent", 0))
        val picture = File(app.cacheDir, "wall.png").apply { writeBytes(Base64.getDecoder().decode(BLUE_PIXEL_PNG)) }
        // Ui.pickAndCrop returns the cropped file the camera screen hands back. Its bytes are
        // compared below with what the backend serves for the photo.
        val cropped = Ui.pickAndCrop(camera, picture)
        // The delete icon becomes visible only once a picture is set.
        assertTrue(AppRun.waitUntil { add.findViewById<View>(R.id.mDeleteIv).visibility == View.VISIBLE })
        Ui.type(add, R.id.mPhotoWallContentEtn, "At the beach")
        tap(add.findViewById(R.id.bab_right))
        assertTrue(AppRun.waitUntil { add.isFinishing })
        assertEquals(1, account.album.size)
        val photo = account.album[0]
        assertEquals("At the beach", photo.introduction)
        // the picture went through OSS to the backend's store and is served at its address
        var served: ByteArray? = null
        // The download runs on a separate thread that is joined at once, so served is set before
        // the comparison.
        Thread { served = URL(photo.url).readBytes() }.apply { start(); join() }
        assertArrayEquals(cropped.readBytes(), served)
        // The wall now shows the photo plus the add tile.
        assertTrue(AppRun.waitUntil { MeRun.rows(wall).size == 2 })

        // edit the caption
        tap(MeRun.rows(wall).first())
        val edit = MeRun.next(main, MyPhotoWallActivity::class.java)
        assertEquals("At the beach", edit.findViewById<EditText>(R.id.mIntroduceEtn).text.toString())
        Ui.type(edit, R.id.mIntroduceEtn, "Sunset at the beach")
        tap(edit.findViewById(R.id.bab_right))
        assertTrue(AppRun.waitUntil { edit.isFinishing })
        assertEquals("Sunset at the beach", account.album.single().introduction)

        // delete it
        AppRun.waitUntil { MeRun.rows(wall).size == 2 }
        tap(MeRun.rows(wall).first())
        val delete = MeRun.next(main, MyPhotoWallActivity::class.java)
        // On the edit screen the delete icon removes the photo outright; MeServerRulesTest shows
        // the empty-url album call this rests on.
        tap(delete.findViewById(R.id.mDeleteIv))
        assertTrue(AppRun.waitUntil { delete.isFinishing })
        assertTrue(account.album.isEmpty())
        // Only the add tile remains.
        assertTrue(AppRun.waitUntil { MeRun.rows(wall).size == 1 })
    }
    /** The Me tab's Setting tile: the settings screen. */
    private fun openSettings(): MySettingActivity {
        // Every call builds a fresh MainActivity, so each test that opens the settings starts from
        // the app's start.
        val (main, me) = openMe()
        MeRun.tapRow(me.requireView().findViewById(R.id.mMyProfileCategoryRv), "Setting")
        return MeRun.next(main, MySettingActivity::class.java)
    }

    private fun settingRows(settings: MySettingActivity) = settings.findViewById<RecyclerView>(R.id.mSettingRv)

    @Test
    fun notificationSwitches() {
        val account = MeRun.user("switches@example.com", "Switcher")
        // Visitor notifications start off ("2"), which the unchecked switch confirms; like starts
        // on.
        account.notifications.visitor = "2"
        val settings = openSettings()
        MeRun.tapRow(settingRows(settings), "Message Notification")
        val screen = MeRun.next(settings, MyMessageNotificationActivity::class.java)
        assertTrue(screen.findViewById<SwitchCompat>(R.id.mNewLikeSwitch).isChecked)
        assertFalse(screen.findViewById<SwitchCompat>(R.id.mNewVisitorsSwitch).isChecked)
        // Each tap flips one switch: like goes from on to "2", visitor from off to "1". The
        // message setting is never touched and stays "1".
        tap(screen.findViewById(R.id.mNewLikeSwitch))
        tap(screen.findViewById(R.id.mNewVisitorsSwitch))
        assertTrue(AppRun.waitUntil { account.notifications.like == "2" && account.notifications.visitor == "1" })
        assertEquals("1", account.notifications.message)
    }

    @Test
    fun privacyVipGatesAndDeleteAccount() {
        val account = MeRun.user("private@example.com", "Private")
        val settings = openSettings()
        MeRun.tapRow(settingRows(settings), "Privacy Setting")
        val privacy = MeRun.next(settings, MyPrivacySettingActivity::class.java)

        // "Anyone can chat with me" is for VIP members: a non-VIP gets the VIP offer, nothing changes
        tap(privacy.findViewById(R.id.mMessageMeTv))
        // popup() returns the bottom sheet that the privacy row opens.
        MeRun.tapText(MeRun.popup()!!, "Anyone")
        // The dialog texts double as the failure message, so a failing run shows what appeared
        // instead.
        assertTrue(MeRun.dialogTexts().toString(), MeRun.dialogTexts().contains("Get VIP"))
        // "2" is still stored, so the non-VIP choice never reached the account.
        assertEquals("2", account.notifications.receiveMessage)
        // Dismissing the VIP offer keeps later dialog and popup lookups from finding it.
        ShadowDialog.getLatestDialog().dismiss()
        // showing the online status is for everyone
        account.notifications.onlineStatus = "2"
        tap(privacy.findViewById(R.id.mOnlineStatusTv))
        MeRun.tapText(MeRun.popup()!!, "Show")
        assertTrue(AppRun.waitUntil { account.notifications.onlineStatus == "1" })

        // delete the account: a reason, then "DELETE MY ACCOUNT" typed to confirm
        tap(privacy.findViewById(R.id.mDeleteAccountTv))
        MeRun.tapText(MeRun.popup()!!, "I need a break")
        // Ui.pass(400) lets the app run on until the confirmation dialog replaces the reason
        // sheet, so getLatestDialog returns that dialog.
        Ui.pass(400)
        val confirm = ShadowDialog.getLatestDialog()
        // The lower-case text is accepted, so the confirmation check ignores letter case.
        confirm.findViewById<EditText>(R.id.mInputEtn).setText("delete my account")
        tap(confirm.findViewById(R.id.mConfirmBtn))
        assertTrue(AppRun.waitUntil { account.deleted })
        assertEquals("I need a break", account.deleteReason)
        // After deletion the app opens a web page with a non-empty url and closes the privacy and
        // settings screens.
        val farewell = MeRun.next(privacy, WebViewActivity::class.java)
        assertTrue(farewell.intent.getStringExtra("url")!!.isNotEmpty())
        assertEquals("", SPUtil.getString("user_id", ""))
        assertEquals("", SPUtil.getString("token", ""))
        assertFalse(SPUtil.getBoolean("isLogin"))
        assertTrue(privacy.isFinishing && settings.isFinishing)
        // the account is gone: its session is refused and its email is free again
        assertEquals(null, state.sessionAccount(account.id.toString()))
        assertEquals(null, state.accountByEmail("private@example.com"))
    }

    @Test
    fun changeEmailAfterThePasswordCheck() {
        val account = MeRun.user("old@example.com", "Mover")
        val settings = openSettings()
        MeRun.tapRow(settingRows(settings), "Email")
        val check = MeRun.next(settings, MyVerifyPasswordActivity::class.java)
        Ui.type(check, R.id.mPasswordEtn, "wrong-one")
        tap(check.findViewById(R.id.bab_right))
        assertTrue(AppRun.waitUntil { MeRun.dialogTexts().contains("Incorrect password. Please try again.") })
        // A wrong password starts no screen; only the error dialog appears.
        assertEquals(null, shadowOf(check).peekNextStartedActivity())
        ShadowDialog.getLatestDialog().dismiss()
        // "secret1" is the test accounts' password, and the change-password test below relies on
        // it too.
        Ui.type(check, R.id.mPasswordEtn, "secret1")
        tap(check.findViewById(R.id.bab_right))
        val change = MeRun.next(check, MyChangeEmailActivity::class.java)
        Ui.type(change, R.id.mEmailEtn, "new@example.com")
        tap(change.findViewById(R.id.bab_right))
        assertTrue(AppRun.waitUntil { MeRun.dialogTexts().contains("Change email success") })
        assertEquals("new@example.com", account.email)
        // Confirming the success dialog leads to the login screen: after an email change the user
        // signs in again.
        MeRun.tapDialog("Confirm")
        MeRun.next(change, LoginActivity::class.java)
    }

    @Test
    fun changePasswordThenTheNewOneLogsIn() {
        val account = MeRun.user("keys@example.com", "Keys")
        val settings = openSettings()
        MeRun.tapRow(settingRows(settings), "Change Password")
        val reset = MeRun.next(settings, ResetPasswordActivity::class.java)
        Ui.type(reset, R.id.mOldPasswordEtn, "secret1")
        Ui.type(reset, R.id.mPasswordEtn, "brandnew9")
        Ui.type(reset, R.id.mRepasswordEtn, "brandnew9")
        tap(reset.findViewById(R.id.bab_right))
        assertTrue(AppRun.waitUntil { MeRun.dialogTexts().contains("Your password has been successfully updated.") })
        // the new password logs in, the old one no longer does
        assertEquals(0, login("keys@example.com", "brandnew9"))
        assertEquals(103, login("keys@example.com", "secret1"))
        assertEquals("brandnew9", account.password)
    }

    /** The code of a login with email and password, as the login screen sends it. */
    private fun login(email: String, password: String): Int {
        // The timestamp is in whole seconds. The sign is the md5 of that time plus
        // CatchBackend.SIGN_SALT, and uid "0" marks a caller who is not logged in.
        val time = (System.currentTimeMillis() / 1000).toString()
        val answer = AppRun.backend.call("submitUserLogin", mapOf("uid" to "0", "time" to time,
                "sign" to BackendState.md5Hex(time + CatchBackend.SIGN_SALT), "account" to email,
                "password" to password, "type" to "1"))
        // Only the answer's code field is returned; the rest of the JSON is ignored.
        return JSONObject(answer).getInt("code")
    }

    @Test
    fun aboutAndLegalPages() {
        MeRun.user("reader@example.com", "Reader")
        val settings = openSettings()
        MeRun.tapRow(settingRows(settings), "About")
        val about = MeRun.next(settings, AboutActivity::class.java)
        // lastLoadedUrl is the url the screen's WebView was last asked to load.
        assertEquals("https://www.sampleapp.example/about.html", shadowOf(about.findViewById<WebView>(R.id.mWebView)).lastLoadedUrl)
        // The version label starts with the app's name.
        assertTrue(about.findViewById<TextView>(R.id.mVersionTv).text.startsWith("Mixy"))
        tap(about.findViewById(R.id.mTermsOfUseTv))
        val terms = MeRun.next(about, WebViewActivity::class.java)
        assertEquals("https://www.sampleapp.example/terms.html", shadowOf(terms.findViewById<WebView>(R.id.mWebView)).lastLoadedUrl)
        // The terms screen was already taken by MeRun.next, so the next intent found on the About
        // screen is the privacy page.
        tap(about.findViewById(R.id.mPrivacyPolicyTv))
        val privacy = MeRun.next(about, WebViewActivity::class.java)
        // For the privacy page only the url passed in the intent is checked, not what the WebView
        // loaded.
        assertEquals("https://www.sampleapp.example/privacy.html", privacy.intent.getStringExtra("url"))
    }

    @Test
    fun feedback() {
        val account = MeRun.user("writer@example.com", "Writer")
        val (main, me) = openMe()
        MeRun.tapRow(me.requireView().findViewById(R.id.mMyProfileCategoryRv), "Feedback")
        val feedback = MeRun.next(main, FeedbackActivity::class.java)
        // The feedback screen fills in the account's email and nickname itself.
        assertEquals("writer@example.com", feedback.findViewById<EditText>(R.id.mEmailEtn).text.toString())
        assertEquals("Writer", feedback.findViewById<TextView>(R.id.mUsernameTv).text.toString())
        Ui.type(feedback, R.id.mFeedbackContentEtn, "The map does not load")
        // "The map does not load" is 21 characters, so the counter reads 21 of its 500 limit.
        assertEquals("21/500", feedback.findViewById<TextView>(R.id.mMarkNumTv).text.toString())
        tap(feedback.findViewById(R.id.bab_right))
        assertTrue(AppRun.waitUntil { MeRun.dialogTexts().contains("We have received your feedback.") })
        // single fails if the backend stored no entry for this user, or more than one.
        val stored = state.feedback().single { it.uid == account.id }
        assertEquals("The map does not load", stored.content)
        assertEquals("writer@example.com", stored.email)
        MeRun.tapDialog("OK")
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun logOut() {
        MeRun.user("leaver@example.com", "Leaver")
        val settings = openSettings()
        // The test waits until the IM client is connected, so finding currentUserId null
        // afterwards shows that logging out cleared it.
        assertTrue(AppRun.waitUntil { RongIMClient.getInstance().currentUserId != null })
        tap(settings.findViewById(R.id.mExitBtn))
        MeRun.next(settings, LoginActivity::class.java)
        // The key is passed as the assertion message, so a failure names the SPUtil entry that was
        // not cleared.
        for (key in listOf("user_id", "token", "rong_token")) assertEquals(key, "", SPUtil.getString(key, ""))
        assertFalse(SPUtil.getBoolean("isLogin"))
        assertEquals(null, RongIMClient.getInstance().currentUserId)
        assertTrue(settings.isFinishing)
    }
}
