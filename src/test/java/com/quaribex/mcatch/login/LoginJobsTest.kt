/*
 * Runs the sign-up, log-in, Facebook, forgotten-password, photo-verification, server-gate and
 * policy-link flows under Robolectric. Most flows start from MainActivity and move through the
 * real activities by tapping views, following each started intent with Ui.next. Each test prepares
 * accounts or server switches on the backend that AppRun exposes, acts on the screens, and then
 * checks both the backend's stored state and the values left in SPUtil. The backend is reached
 * once before any activity starts, and the Facebook sign-in state is cleared after every test.
 * Waits go through AppRun.settle, AppRun.waitUntil and Ui.pass, because uploads and server replies
 * arrive some time after the tap that caused them.
 */
package com.quaribex.mcatch.login

import android.Manifest
import android.app.Application
import android.content.Intent
import android.hardware.Camera
import android.location.Location
import android.location.LocationManager
import android.os.Environment
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.ExpandableListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.bribenex.base.utils.SPUtil
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.R
import com.quaribex.mcatch.ui.app.MainActivity
import com.quaribex.mcatch.ui.login.AvatarsActivity
import com.quaribex.mcatch.ui.login.CameraPreViewActivity
import com.quaribex.mcatch.ui.login.ForgetPasswordActivity
import com.quaribex.mcatch.ui.login.GenderActivity
import com.quaribex.mcatch.ui.login.LoginActivity
import com.quaribex.mcatch.ui.login.ProfileActivity
import com.quaribex.mcatch.ui.login.QuestionsActivity
import com.quaribex.mcatch.ui.login.ResetPasswordActivity
import com.quaribex.mcatch.ui.login.TagsActivity
import com.quaribex.mcatch.ui.login.VerifyCameraPreview2Activity
import com.quaribex.mcatch.ui.login.WebViewActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/** The login jobs, each from the app's start (MainActivity) through the real screens. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SelfSetMatrix::class])
class LoginJobsTest {

    companion object {
        /** The backend (and with it the app's server and OSS settings) is up before the app starts. */
        @BeforeClass
        @JvmStatic
        fun backendFirst() {
            // Only reading the property matters here, and its value is discarded; it runs before
            // the first test builds any activity.
            AppRun.backend
        }
    }

    @After
    fun nobodyOnFacebook() {
        // This runs after every test, so a user signed in by signInForTest cannot carry into
        // another test, where the first Facebook tap is expected to end as cancelled.
        LoginManager.signOutForTest()
    }

    /**
     * This is a getter, so each use asks ApplicationProvider again instead of holding one context
     * across tests.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The app's start without a stored session: MainActivity hands over to LoginActivity. */
    private fun start(): LoginActivity {
        // setup drives MainActivity through create, start and resume, which is the point where it
        // hands over to the next screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Ui.next must find LoginActivity as the activity MainActivity started, and the 300 settle
        // lets the login screen finish starting before the caller taps.
        return Ui.next(main, LoginActivity::class.java).also { AppRun.settle(300) }
    }

    @Test
    fun signUpWithEmailAvatarProfileAndQuestions() {
        // Location is granted before the app starts so that the profile screen can later take the
        // simulated GPS fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val login = start()
        // the code's own check of a bad field
        Ui.tap(login.findViewById(R.id.mRegisterButtonEnter))
        // Enter with empty fields must be refused by the screen's own check, shown as a popup,
        // before any account exists. The popup texts are the assertion message, so a failure shows
        // what did appear.
        assertTrue(Ui.popupTexts().toString(), Ui.popupTexts().contains("Please enter your email address."))

        Ui.type(login, R.id.mRegisterEditUserName, "newcomer@example.com")
        Ui.type(login, R.id.mRegisterEditPassword, "pass1234")
        Ui.tap(login.findViewById(R.id.mRegisterButtonEnter))

        // avatar: a stock one picked in the pop
        val avatars = Ui.next(login, AvatarsActivity::class.java)
        AppRun.settle(300)
        Ui.tap(avatars.findViewById(R.id.buttonAvatar))
        val pop = shadowOf(app).latestPopupWindow.contentView
        // Expanding group 1 shows a row of stock avatars, and Ui.pass lets that row lay out so the
        // search finds a RecyclerView with at least one child.
        pop.findViewById<ExpandableListView>(R.id.mUserDefaultAvatarLv).expandGroup(1)
        Ui.pass()
        val row = Ui.find(pop) { it is RecyclerView && it.childCount > 0 } as RecyclerView
        row.getChildAt(0).findViewById<android.view.View>(com.mixy.personals.R.id.mAvatarIv).performClick()
        Ui.tap(pop.findViewById(R.id.mConfirmBtn))
        // ... then a picture of one's own takes its place: camera screen, gallery, uCrop's screen
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // A back-facing camera and mounted external storage are registered, so the camera screen
        // finds both when it opens.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        Ui.tap(avatars.findViewById(R.id.imageCamera))
        val camera = Ui.next(avatars, CameraPreViewActivity::class.java)
        // Ui.pickAndCrop takes the camera screen through a gallery pick of this PNG and the crop
        // screen, and returns the cropped file that is later compared byte for byte with the
        // upload.
        val cropped = Ui.pickAndCrop(camera, File(app.cacheDir, "me.png").apply { writeBytes(Ui.png()) })
        assertTrue(camera.isFinishing)
        // avatar is a private field, so it is read by reflection to see the value the upload
        // answered with.
        val avatar = AvatarsActivity::class.java.getDeclaredField("avatar").apply { isAccessible = true }
        // The wait ends once the field holds a string that starts with the backend's own address.
        assertTrue(AppRun.waitUntil { (avatar.get(avatars) as String?)?.startsWith(AppRun.backend.url()) == true })  // the upload has answered
        Ui.tap(avatars.findViewById(R.id.bab_right))

        // profile
        val profile = Ui.next(avatars, ProfileActivity::class.java)
        val lm = app.getSystemService(LocationManager::class.java)
        // A fix at latitude 40.7, longitude -74.0 is simulated before the profile is filled in,
        // and Ui.pass lets its listeners run.
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.7; longitude = -74.0 })
        Ui.pass()
        Ui.type(profile, R.id.mUsernameEtn, "Newcomer")
        Ui.tap(profile.findViewById(R.id.linearGender))
        // forResult runs the block on the started GenderActivity and hands its result back to the
        // profile. radioFemale here and mSeekingRadioMale below are checked at the end as sex "2"
        // and seeking "1".
        Ui.forResult(profile, GenderActivity::class.java) { Ui.tap(it.findViewById<RadioButton>(R.id.radioFemale)); Ui.tap(it.findViewById(R.id.bab_right)) }
        Ui.tap(profile.findViewById(R.id.mSeekingLl))
        Ui.forResult(profile, GenderActivity::class.java) { Ui.tap(it.findViewById<RadioButton>(R.id.mSeekingRadioMale)); Ui.tap(it.findViewById(R.id.bab_right)) }
        Ui.tap(profile.findViewById(R.id.linearAge))
        val ruler = Ui.dialogRoot().findViewById<android.view.View>(R.id.rulerView)
        // A down and an up at the same point, 10 ms apart, act as one tap on the ruler in the age
        // dialog.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10f, 10f, 0))
        Ui.tap(profile.findViewById(R.id.linearSexuality))
        Ui.tapText(Ui.dialogRoot(), "Straight")
        Ui.tap(profile.findViewById(R.id.linearHeight))
        Ui.tapText(Ui.dialogRoot(), "Done")
        Ui.tap(profile.findViewById(R.id.linearEthnicity))
        Ui.tapText(Ui.dialogRoot(), "Mixed")
        Ui.type(profile, R.id.mProfileEtn, "Hello there")
        Ui.tap(profile.findViewById(R.id.imageTags))
        Ui.forResult(profile, TagsActivity::class.java) {
            AppRun.settle(300)
            // The tapped tag is the backend's first system label, which is why the account is
            // later expected to hold exactly that label's id.
            Ui.tapText(it.findViewById(R.id.mSystemLabelTcl), AppRun.backend.state().systemLabels()[0].name)
            Ui.tap(it.findViewById(R.id.bottomBar))
        }
        Ui.tap(profile.findViewById(R.id.bottomActionBar))

        // questions, then skip the photo verification
        val questions = Ui.next(profile, QuestionsActivity::class.java)
        AppRun.settle(300)
        val list = questions.findViewById<RecyclerView>(R.id.recyclerQuestions)
        // Each row is scrolled into view first, because a RecyclerView keeps view holders only for
        // laid-out rows. Without the scroll, findViewHolderForAdapterPosition returns null and the
        // !! throws.
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            Ui.pass(100)
            Ui.tap(list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(R.id.mOkRadioButton))
        }
        Ui.tap(questions.findViewById(R.id.bab_right))
        // Once the answers are sent, the verification offer appears as a dialog, and textSkip ends
        // the sign-up at MainActivity.
        assertTrue(AppRun.waitUntil { Ui.dialogTexts().isNotEmpty() })
        Ui.tap(Ui.dialogRoot().findViewById(R.id.textSkip))
        val main = Ui.next(questions, MainActivity::class.java)

        val account = AppRun.backend.state().accountByEmail("newcomer@example.com")!!
        assertEquals("pass1234", account.password)
        assertEquals("Newcomer", account.nickname)
        assertEquals("2", account.sex)
        assertEquals("1", account.seeking)
        // the cropped picture, as uploaded
        assertTrue(account.photo, account.photo.startsWith(AppRun.backend.url()))
        // The stored object is found by matching the end of the photo URL against bucket/key, and
        // single fails if no object or more than one object matches.
        assertArrayEquals(cropped.readBytes(), AppRun.backend.state().objects().single { account.photo.endsWith(it.bucket + "/" + it.key) }.bytes)
        // Only the one tag picked on the tags screen may be stored, and every question must have
        // an answer.
        assertEquals(listOf(AppRun.backend.state().systemLabels()[0].id), account.labelIds)
        assertEquals(AppRun.backend.state().questions().size, account.answers.size)
        assertEquals(account.id.toString(), SPUtil.getString("user_id", ""))
        assertTrue(SPUtil.getBoolean("isLogin"))
        // The session flag and user id are kept, while the value under "password" stays empty.
        assertEquals("", SPUtil.getString("password", ""))
        assertTrue(!main.isFinishing)
    }

    /** The login page, with these credentials sent. */
    private fun logIn(login: LoginActivity, name: String, password: String) {
        // Page 0 of the pager is taken to be the log-in form, so on any other page textLogin is
        // tapped first to switch to it.
        if (login.findViewById<ViewPager>(R.id.login_vapger).currentItem != 0) Ui.tap(login.findViewById(R.id.textLogin))
        Ui.type(login, R.id.editUserName, name)
        Ui.type(login, R.id.editPassword, password)
        Ui.tap(login.findViewById(R.id.buttonEnter))
    }

    @Test
    fun logInLandsOnTheTabsAndAWrongPasswordShowsTheServersError() {
        val account = AppRun.backend.state().createAccount("member@example.com", "pass1234", "Member")
        val login = start()
        logIn(login, "member@example.com", "wrong99")
        // A wrong password must come back as the server's message in a dialog and must start no
        // activity. Tapping OK dismisses that dialog so the second try can use the same screen.
        assertTrue(AppRun.waitUntil { Ui.dialogTexts().contains("Incorrect password. Please try again.") })
        assertNull(shadowOf(login).peekNextStartedActivity())
        Ui.tapText(Ui.dialogRoot(), "OK")

        logIn(login, "member@example.com", "pass1234")
        val main = Ui.next(login, MainActivity::class.java)
        // A successful log-in finishes LoginActivity, so back does not return to it, and stores
        // the account's id and token.
        assertTrue(login.isFinishing)
        assertEquals(account.id.toString(), SPUtil.getString("user_id", ""))
        assertEquals(account.token, SPUtil.getString("token", ""))
        assertEquals("", SPUtil.getString("password", ""))     // the password itself is not kept
        assertNotNull(main.findViewById(R.id.mTabHome))
    }

    @Test
    fun facebookIsCancelledUntilSomeoneIsSignedInThenLogsIn() {
        val login = start()
        // With nobody signed in, the attempt ends as cancelled: the loading dialog is hidden
        // again, no access token exists and nothing is started.
        Ui.tap(login.findViewById(R.id.mRegisterImageFacebook))
        AppRun.settle(300)
        assertFalse(login.mLoadingDialog.isShowing)
        assertNull(AccessToken.getCurrentAccessToken())
        assertNull(shadowOf(login).peekNextStartedActivity())

        val account = AppRun.backend.state().createAccount("fan@example.com", "x", "FanUser")
        // fbUserId links the backend account to the id that signInForTest signs in with, so the
        // second tap logs into this account.
        account.fbUserId = "fb-7001"
        LoginManager.signInForTest("fb-7001", "fan@example.com")
        Ui.tap(login.findViewById(R.id.mRegisterImageFacebook))
        Ui.next(login, MainActivity::class.java)
        assertEquals("fb-7001", AccessToken.getCurrentAccessToken().userId)
        assertEquals(account.id.toString(), SPUtil.getString("user_id", ""))
    }

    @Test
    fun forgottenPasswordIsReplacedAndTheNewOneLogsIn() {
        AppRun.backend.state().createAccount("forgetful@example.com", "oldpass1", "Forgetful")
        val login = start()
        // textLogin switches the pager to the log-in page, where forgetPasswordTv is.
        Ui.tap(login.findViewById(R.id.textLogin))
        Ui.tap(login.findViewById(R.id.forgetPasswordTv))
        val forget = Ui.next(login, ForgetPasswordActivity::class.java)
        Ui.type(forget, R.id.mEmailEtn, "forgetful@example.com")
        Ui.tap(forget.findViewById(R.id.bab_right))
        val reset = Ui.next(forget, ResetPasswordActivity::class.java)
        // On the forgotten-password path the old-password field is hidden, so only the new
        // password and its repeat are typed.
        assertFalse(reset.findViewById<android.view.View>(R.id.mOldPasswordEtn).isShown)
        Ui.type(reset, R.id.mPasswordEtn, "newpass1")
        Ui.type(reset, R.id.mRepasswordEtn, "newpass1")
        Ui.tap(reset.findViewById(R.id.bab_right))
        assertTrue(AppRun.waitUntil { Ui.dialogTexts().contains("Your password has been successfully updated.") })
        assertEquals("newpass1", AppRun.backend.state().accountByEmail("forgetful@example.com")!!.password)
        Ui.tapText(Ui.dialogRoot(), "OK")
        // OK on the success dialog closes the reset screen and leaves the original LoginActivity,
        // which is used for the next log-in.
        assertTrue(reset.isFinishing)

        logIn(login, "forgetful@example.com", "newpass1")
        Ui.next(login, MainActivity::class.java)
    }

    @Test
    fun photoVerificationSendsTheUploadedPhotosUrl() {
        val account = AppRun.loggedIn("selfie@example.com")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // the end of the sign-up, as ProfileActivity opens it
        val questions = Robolectric.buildActivity(QuestionsActivity::class.java,
                Intent(app, QuestionsActivity::class.java).putExtra("type", 1)).setup().get()
        AppRun.settle(300)
        Ui.tap(questions.findViewById(R.id.bab_right))
        assertTrue(AppRun.waitUntil { Ui.dialogTexts().isNotEmpty() })
        // buttonVerify, unlike the skip used in sign-up, leads on to the camera screen.
        Ui.tap(Ui.dialogRoot().findViewById(R.id.buttonVerify))

        val photo = File(app.cacheDir, "gallery.png").apply { writeBytes(Ui.png()) }
        // the device has a back camera and its storage mounted
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // This is lateinit because it is set only inside the forResult block, and reading it
        // before that block runs would throw.
        lateinit var cropped: File
        Ui.forResult(questions, CameraPreViewActivity::class.java) { camera -> cropped = Ui.pickAndCrop(camera, photo) }
        val confirm = Ui.next(questions, VerifyCameraPreview2Activity::class.java)
        Ui.tap(confirm.findViewById(R.id.mOkIv))
        // After mOkIv the test waits for the account's verifyStatus to reach 2, and then the
        // single matching stored object must hold the cropped bytes.
        assertTrue(AppRun.waitUntil { account.verifyStatus == 2 })
        val stored = AppRun.backend.state().objects().single { account.verifyPhoto.endsWith(it.bucket + "/" + it.key) }
        assertArrayEquals(cropped.readBytes(), stored.bytes)
        assertTrue(account.verifyPhoto.startsWith(AppRun.backend.url()))
        assertTrue(AppRun.waitUntil { Ui.dialogTexts().isNotEmpty() })
    }

    @Test
    fun serverGates() {
        val state = AppRun.backend.state()
        // The finally block clears the switch even when an assertion fails, because the switch
        // lives on the backend that later tests reuse.
        try {
            // With -10, the dialog shows the message passed here, and it cannot be cancelled.
            state.setServerSwitch(-10, "Mixy is closed for maintenance.")
            start()
            assertTrue(AppRun.waitUntil { Ui.dialogTexts().contains("Mixy is closed for maintenance.") })
            assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable)

            // With -11, the gate shows only after a log-in attempt, and its dialog text is a fixed
            // sentence, not the value passed here.
            state.setServerSwitch(-11, "market://details?id=com.mixy.personals")
            val login = start()
            logIn(login, "someone@example.com", "pass1234")
            assertTrue(AppRun.waitUntil { Ui.dialogTexts().contains("Please update to the latest version of Mixy app and enjoy more benefits.") })
        } finally {
            state.clearServerSwitch()
        }

        // -2: the session is refused; OK goes back to the login screen through the router
        val account = AppRun.loggedIn("gone@example.com")
        // A deleted account makes the session refused, which is the -2 case described above.
        account.deleted = true
        val questions = Robolectric.buildActivity(QuestionsActivity::class.java,
                Intent(app, QuestionsActivity::class.java).putExtra("type", 1)).setup().get()
        assertTrue(AppRun.waitUntil { Ui.dialogTexts().contains("Your login has expired. Please log in again.") })
        Ui.tapText(Ui.dialogRoot(), "OK")
        Ui.next(questions, LoginActivity::class.java)
        // On the way back to log-in, the stored user id is cleared.
        assertEquals("", SPUtil.getString("user_id", ""))
    }

    @Test
    fun termsAndPrivacyOpenInTheWebView() {
        val login = start()
        val policy = login.findViewById<TextView>(R.id.mUserPolicyTv)
        val spans = (policy.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        // Each span is clicked in turn and the URL its WebView loaded is collected, so the list
        // follows the order of the spans in the text.
        val urls = spans.map { span ->
            span.onClick(policy)
            val web = Ui.next(login, WebViewActivity::class.java)
            shadowOf(web.findViewById<WebView>(R.id.mWebView)).lastLoadedUrl
        }
        assertEquals(listOf("https://www.dating-app.example/terms.html", "https://www.dating-app.example/privacy.html"), urls)
    }
}
