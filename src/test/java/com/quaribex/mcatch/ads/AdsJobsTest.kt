/*
 * Drives the personal ads screens end to end under Robolectric. Each test makes accounts and ads
 * on the shared backend replacement's state, starts the app from MainActivity and taps through the
 * feed, detail, form, pin, share, block, report and My ads screens. It then checks both the screen
 * and the server side: ads, coin log, blocks, reports, visits and uploaded objects. The step
 * before each test hides every ad already on the shared server and empties the app's database and
 * sticky events, so each test sees only its own data. Waits go through AdsRun.waitFor and
 * AppRun.settle, which idle the main looper while background requests answer.
 */
package com.quaribex.mcatch.ads

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.hardware.Camera
import android.location.Location
import android.location.LocationManager
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bribenex.base.utils.SPUtil
import com.facebook.login.LoginManager
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.R
import com.quaribex.mcatch.ads.AdsRun.ad
import com.quaribex.mcatch.ads.AdsRun.app
import com.quaribex.mcatch.ads.AdsRun.next
import com.quaribex.mcatch.ads.AdsRun.popup
import com.quaribex.mcatch.ads.AdsRun.poster
import com.quaribex.mcatch.ads.AdsRun.row
import com.quaribex.mcatch.ads.AdsRun.state
import com.quaribex.mcatch.ads.AdsRun.tap
import com.quaribex.mcatch.ads.AdsRun.tapText
import com.quaribex.mcatch.ads.AdsRun.titles
import com.quaribex.mcatch.backend.Block
import com.quaribex.mcatch.db.CatchDatabase
import org.greenrobot.eventbus.EventBus
import com.quaribex.mcatch.backend.PayApi
import com.quaribex.mcatch.ui.ads.AdsDetailsActivity
import com.quaribex.mcatch.ui.ads.AdsFragment
import com.quaribex.mcatch.ui.ads.AdsPublishSuccessActivity
import com.quaribex.mcatch.ui.ads.PinTopDetailActivity
import com.quaribex.mcatch.ui.ads.PostAdsActivity
import com.quaribex.mcatch.ui.ads.VerifyUsersActivity
import com.quaribex.mcatch.ui.login.VerifyCameraPreviewActivity
import com.quaribex.mcatch.data.protocal.entity.AdsListReqEntity
import com.quaribex.mcatch.data.repository.AdsRepository
import com.quaribex.mcatch.ui.home.HomePinYourAdsActivity
import com.quaribex.mcatch.ui.home.HomeReportReasonActivity
import com.quaribex.mcatch.ui.login.CameraPreViewActivity
import com.quaribex.mcatch.ui.app.MainActivity
import com.quaribex.mcatch.ui.me.MyAdsActivity
import com.quaribex.mcatch.login.SelfSetMatrix
import com.quaribex.mcatch.login.Ui
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.util.zip.CRC32
import java.util.zip.Deflater

/** The personal ads, from the app's start (logged in) through the Ads tab. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SelfSetMatrix::class])
class AdsJobsTest {

    /**
     * Runs before each test. Ads are marked deleted rather than removed, inside
     * synchronized(state), so the marking does not interleave with other code that locks the same
     * object; from here on, the feeds list only ads this test makes.
     */
    @Before
    fun onlyThisTestsAds() {
        // the server is shared by the test classes of this run: older ads would crowd the feed
        synchronized(state) { state.ads().forEach { it.deleted = true } }
        // the app's database and event bus outlive a test's screens: start from clean ones
        CatchDatabase.getInstance(app).clearAllTables()
        // Sticky events stay posted on the default bus after their screens close, and a subscriber
        // gets them as soon as it registers, so a screen of this test could otherwise react to an
        // event left by a previous test.
        EventBus.getDefault().removeAllStickyEvents()
    }

    /**
     * Undoes LoginManager.signInForTest, which in this class only the share test calls; running it
     * after every test keeps a signed-in Facebook state from carrying into the next one.
     */
    @After
    fun signOut() = LoginManager.signOutForTest()

    /** Waits until the list shows these titles; fails with what it shows. */
    private fun assertList(expected: List<String>, titles: () -> List<String>) {
        // Polls first, so the list can fill in as answers arrive. Only when the wait runs out does
        // assertEquals run, on a fresh read, so the failure message shows the expected titles
        // against the ones on screen. The titles lambda is read again on every poll rather than
        // once.
        if (!AdsRun.waitFor { titles() == expected }) assertEquals(expected, titles())
    }

    /**
     * Only a dialog that is still showing counts; no dialog, a dismissed one or a missing window
     * gives an empty list, so the contains checks that use it fail instead of throwing.
     */
    private fun dialogTexts(): List<String> =
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { AppRun.texts(it) } ?: emptyList()

    /**
     * Looked up on each call from the fragment's view rather than kept; requireView throws if the
     * fragment has no view at that moment.
     */
    private fun feed(fragment: AdsFragment): RecyclerView = fragment.requireView().findViewById(R.id.mAdsListRv)

    /**
     * Taps the feed row with this title and builds the detail screen that main asked for. It then
     * waits until the detail's title field reads the same text, which only happens once the detail
     * request has answered, so callers can read the ad's fields from the returned activity at
     * once.
     */
    private fun openDetail(main: Activity, fragment: AdsFragment, title: String): AdsDetailsActivity {
        tap(row(feed(fragment), title))
        val detail = next(main, AdsDetailsActivity::class.java)
        assertTrue(AdsRun.waitFor { detail.findViewById<TextView>(R.id.mLookForPartTv).text.toString() == title })
        return detail
    }

    /** The device's place, as the location service reports it (the ad form locates itself). */
    private fun located() {
        // The location reading is given to the shadow LocationManager, so whatever the ad form
        // asks of the location service answers with this point; it is the same point the Brooklyn
        // ads of other tests use.
        shadowOf(app.getSystemService(LocationManager::class.java))
                .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.65; longitude = -73.95 })
    }

    /** From the start: My ads, showing just [title], then its row's "more" (publish it again); the My ads screen. */
    private fun tapMoreOfMyOnlyAd(title: String): MyAdsActivity {
        // Builds a fresh MainActivity (setup runs create, start and resume) and opens My ads from
        // it, without going through the Ads tab.
        val mine = AdsRun.openMyAds(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val list = mine.findViewById<RecyclerView>(R.id.mAdsRv)
        // The list must hold exactly this one title, so the row tapped below cannot be another of
        // the user's ads.
        assertList(listOf(title)) { titles(list) }
        // Only asks for the start of PostAdsActivity; the caller then builds that screen with
        // next(mine, PostAdsActivity::class.java).
        tap(row(list, title).findViewById(R.id.mAdsMoreIv))
        return mine
    }

    /** Lets the form's first locating (permission answer, then the fix) end. */
    private fun waitForPlace(post: PostAdsActivity) {
        // A fixed second rather than a condition, because the field can end up showing a located
        // place or a restored one. The check after it only rules out the prompt text that the
        // field shows before any place is known.
        AppRun.settle(1000)
        assertTrue(post.findViewById<TextView>(R.id.mLocationTv).text.toString() != "Click to enable location service")
    }

    /**
     * Posts an ad from the Ads tab's add button. The form rejects a short title and then a short
     * body with the code's own messages, takes a category from its popup and a photo through the
     * camera, gallery and crop screens. The posted ad is then checked on the server: its title,
     * its body, category id 1, a picture URL on the backend whose stored bytes equal the cropped
     * file, and a 28 day run of 28 x 86400 = 2,419,200 s.
     */
    @Test
    fun postAnAdWithCategoryTitleBodyAndPhoto() {
        val me = AppRun.loggedIn("poster16@example.com")
        // Granted up front, so the camera, storage and location requests of the form and of the
        // camera screen pass without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
        located()
        // openAdsTab gives the MainActivity and the Ads fragment; screens opened from the fragment
        // are started by main, so next is given main.
        val (main, ads) = AdsRun.openAdsTab()
        tap(ads.requireView().findViewById(R.id.mFlowImageView))
        val post = next(main, PostAdsActivity::class.java)
        waitForPlace(post)

        tap(post.findViewById(R.id.mCategoryContainerCl))
        // This is the category the server later stores as cid 1.
        tapText(popup()!!, "Men seeking Women")
        assertEquals("Men seeking Women", post.findViewById<TextView>(R.id.mCategoryTv).text.toString())

        // the code's own length checks
        AdsRun.type(post, R.id.mAdsTitleEtn, "Hi there")
        // bab_right submits the form. The title "Hi there" fails the form's title length check, so
        // nothing is sent, and the refusal shows in a popup that popupTexts reads.
        tap(post.findViewById(R.id.bab_right))
        assertTrue(AdsRun.popupTexts().toString(), AdsRun.popupTexts().contains("Please enter your post title at least 10 words"))
        // A title long enough to pass, so the next submit stops at the body check instead.
        AdsRun.type(post, R.id.mAdsTitleEtn, "Weekend hiking partner wanted")
        AdsRun.type(post, R.id.mContentTitleTv, "Short body")
        tap(post.findViewById(R.id.bab_right))
        assertTrue(AdsRun.popupTexts().contains("Please enter your post body least 50 words"))
        // This body passes the body check; the same string is compared with the stored ad's
        // content after posting.
        val body = "I walk the hills most weekends and would love company that enjoys a long day outside."
        AdsRun.type(post, R.id.mContentTitleTv, body)

        // the photo: camera screen -> gallery pick -> uCrop's screen
        // the device's cameras, then the camera screen
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        // The front camera is index 1, after the back one at 0, and both are registered before the
        // camera screen opens.
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        tap(post.findViewById(R.id.mOpenCameraRl))
        val camera = next(post, CameraPreViewActivity::class.java)
        // A real PNG from png(), so the picked photo can be decoded and cropped as an actual
        // image.
        val photo = File(app.cacheDir, "hike.png").apply { writeBytes(png()) }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The object count before the pick; the upload is then detected by this count growing, not
        // by looking at a fixed index.
        val uploads = state.objects().size
        // Ui.pickAndCrop returns the cropped file, whose bytes are compared later with the object
        // the server stored.
        val cropped = Ui.pickAndCrop(camera, photo)
        // Clears the starts the camera screen queued during the pick, so none of them is left
        // pending on it.
        shadowOf(camera).clearNextStartedActivities()
        assertTrue(AdsRun.waitFor { state.objects().size > uploads })
        // More time after the upload, so the form's remaining background work ends before the
        // submit below.
        AppRun.settle(1500)

        // Every check passes now, so the submit posts the ad and the form starts the success
        // screen.
        tap(post.findViewById(R.id.bab_right))
        val success = next(post, AdsPublishSuccessActivity::class.java)
        // single() also proves that the post made exactly one ad for this user.
        val posted = state.adsOf(me.id).single()
        assertEquals("Weekend hiking partner wanted", posted.title)
        assertEquals(body, posted.content)
        assertEquals(1, posted.cid)
        assertTrue(posted.picture, posted.picture.startsWith(AppRun.backend.url()))
        // Finds the stored object whose bucket/key is the end of the ad's picture URL and compares
        // its bytes with the cropped file, which shows that the upload was the cropped image and
        // not the original photo.
        assertTrue(state.objects().single { posted.picture.endsWith(it.bucket + "/" + it.key) }.bytes.contentEquals(cropped.readBytes()))
        // A new ad runs 28 days: 28 x 86400 = 2,419,200 seconds between createdAt and expiresAt.
        assertEquals(28 * 86400L, posted.expiresAt - posted.createdAt)

        // "Home" goes back to the feed, which shows the new ad
        tap(success.findViewById(R.id.mHomeIv))
        // The success screen's Home returns to the feed; the wait ends once the reloaded feed
        // includes the new title.
        assertTrue(AdsRun.waitFor { titles(feed(ads)).contains("Weekend hiking partner wanted") })
        // ... and so does My ads
        val mine = AdsRun.openMyAds(main)
        // My ads, opened from the same main screen, lists only the new ad, since older ads were
        // hidden before the test.
        assertList(listOf("Weekend hiking partner wanted")) { titles(mine.findViewById(R.id.mAdsRv)) }
    }

    /**
     * Filters from the feed's filter popup. A category costs nothing. "Ads in 7 days" costs 10
     * coins that the server takes, leaving 15 - 10 = 5 and a log entry of -10. With 5 coins, "Hide
     * read ads" is refused in the app: the coin packs popup opens, and neither the balance nor the
     * coin log changes.
     */
    @Test
    fun feedByCategoryAndPaidFilters() {
        val me = AppRun.loggedIn("reader14@example.com")
        // The balance is set on the server's account object; the app learns it only through its
        // own requests.
        me.coins = 15
        val ann = poster("ann14@example.com", "Ann14")
        ad(ann, "Fresh walk in the park")
        // Ten days old and the only ad in "Couples" (cid 5), so it is outside the 7 day filter and
        // alone in its category.
        ad(ann, "Old couples dinner party", cid = 5, category = "Couples", daysAgo = 10)
        val (main, ads) = AdsRun.openAdsTab()
        // The default order lists the fresh ad before the 10-day-old one.
        assertList(listOf("Fresh walk in the park", "Old couples dinner party")) { titles(feed(ads)) }

        // a category, free
        tap(ads.requireView().findViewById(R.id.mAdsFilterIv))
        // The same popup object is used again after the filter icon is tapped a second time, so it
        // is kept here and not looked up again.
        val filter = popup()!!
        tapText(filter, "Couples")
        tap(filter.findViewById(R.id.mGoBtn))
        assertList(listOf("Old couples dinner party")) { titles(feed(ads)) }

        // "Ads in 7 days" costs coins: asked on the button, taken by the server
        tap(ads.requireView().findViewById(R.id.mAdsFilterIv))
        // Back to all categories, so only the time filter narrows the list.
        tapText(filter, "All categories")
        tapText(filter, "Ads in 7 days")
        val go = filter.findViewById<Button>(R.id.mGoBtn)
        // The price shows on the button before any request; the server then takes the same 10.
        assertEquals("Go(10Coins)", go.text.toString())
        tap(go)
        assertList(listOf("Fresh walk in the park")) { titles(feed(ads)) }
        assertEquals(5, me.coins)
        assertTrue(state.coinLog().any { it.uid == me.id && it.type == PayApi.LOG_FILTER_TIME && it.paw == -10 })

        // "Hide read ads" too: 5 coins left are too few, the coin packs are offered instead
        AdsRun.waitFor { AdsRun.calls("getMyPawCount") >= 2 }
        AppRun.settle(1000)
        tap(ads.requireView().findViewById(R.id.mAdsFilterIv))
        tapText(filter, "Hide read ads")
        // Hide read ads is priced at 10 too, more than the 5 left.
        assertEquals("Go(10Coins)", go.text.toString())
        tap(go)
        // The coin packs popup is recognised by its pay list; it opens instead of a filter
        // request.
        assertTrue(popup()!!.findViewById<RecyclerView>(R.id.mPayPawListRv) != null)
        assertEquals(5, me.coins)
        assertFalse(state.coinLog().any { it.uid == me.id && it.type == PayApi.LOG_FILTER_HIDE_READ })
        // The refusal leaves the main screen open.
        assertFalse(main.isFinishing)
    }

    /**
     * A VIP's distance filter measured from the place stored on the profile, (-74.0, 40.7). With
     * the seek bar at 100 and Nearby order, the Boston ad is left out. The 2-day-old Brooklyn ad
     * comes before the newer Newark one, so the order follows distance, not age.
     */
    @Test
    fun aVipsDistanceAndNearbyOrderStartFromTheStoredPlace() {
        val me = AppRun.loggedIn("vip14@example.com")
        // VIP for one day past the server's now. The place is set on the server's account, not
        // through the device's location.
        me.vipEndTime = state.now() + 86400
        me.longitude = "-74.0"                      // Manhattan, as the profile stored it
        me.latitude = "40.7"
        val gus = poster("gus14@example.com", "Gus14")
        ad(gus, "Coffee in Brooklyn today", daysAgo = 2).apply { longitude = "-73.95"; latitude = "40.65" }
        ad(gus, "Picnic in Newark this week").apply { longitude = "-74.17"; latitude = "40.74" }
        ad(gus, "Harbour walk in Boston", daysAgo = 1).apply { longitude = "-71.06"; latitude = "42.36" }
        val (_, ads) = AdsRun.openAdsTab()
        tap(ads.requireView().findViewById(R.id.mAdsFilterIv))
        val filter = popup()!!
        // Set directly on the SeekBar, not by a drag.
        filter.findViewById<SeekBar>(R.id.mDistanceSbr).progress = 100
        tapText(filter, "Nearby")
        tap(filter.findViewById(R.id.mGoBtn))
        assertList(listOf("Coffee in Brooklyn today", "Picnic in Newark this week")) { titles(feed(ads)) }
    }

    /**
     * Opening an ad shows its poster's nickname, its content and "#" followed by the category
     * name. It also adds one view to the ad, records a visit from the reader to the poster with
     * the ad's id as cid, and asks for the chat price through getMessageChatPaw.
     */
    @Test
    fun readAnAd() {
        val me = AppRun.loggedIn("reader15@example.com")
        val bea = poster("bea15@example.com", "Bea15")
        val ad = ad(bea, "Coffee and a chat downtown")
        val (main, ads) = AdsRun.openAdsTab(byEvent = true)
        val detail = openDetail(main, ads, "Coffee and a chat downtown")
        assertEquals("Bea15", detail.findViewById<TextView>(R.id.mNickNameTv).text.toString())
        assertEquals(ad.content, detail.findViewById<TextView>(R.id.mContentTV).text.toString())
        assertEquals("#Men seeking Women", detail.findViewById<TextView>(R.id.mTitleTv).text.toString())
        // One detail opened, one view counted on the server.
        assertEquals(1, ad.browseNum)
        assertTrue(state.visits().any { it.fromUid == me.id && it.toUid == bea.id && it.cid == ad.id })
        assertTrue(AdsRun.waitFor { AdsRun.called("getMessageChatPaw") })
    }

    /**
     * Republishes my own 3-day-old ad from My ads. The form comes back filled with the ad's title
     * and category, and submitting calls againPublishAds. The same ad's createdAt moves to within
     * a minute of the server's now, and no second ad is made.
     */
    @Test
    fun editAndPublishAgain() {
        val me = AppRun.loggedIn("editor17@example.com")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val ad = ad(me, "Board games on Friday nights", daysAgo = 3)
        val mine = tapMoreOfMyOnlyAd("Board games on Friday nights")
        // The location reading is given before the form is built, so the form's first locating
        // finds it.
        located()
        val post = next(mine, PostAdsActivity::class.java)
        assertTrue(AdsRun.waitFor { post.findViewById<TextView>(R.id.mAdsTitleEtn).text.toString() == "Board games on Friday nights" })
        waitForPlace(post)
        // the ad's category shows again: posted unchanged, the same ad runs again from now
        assertEquals("Men seeking Women", post.findViewById<TextView>(R.id.mCategoryTv).text.toString())
        tap(post.findViewById(R.id.bab_right))
        next(post, AdsPublishSuccessActivity::class.java)
        assertTrue(AdsRun.called("againPublishAds"))
        // createdAt was three days back; after republishing it is no more than 60 seconds before
        // the server's now.
        assertTrue(ad.createdAt >= state.now() - 60)
        // Still one ad: republishing updated the existing one.
        assertEquals(1, state.adsOf(me.id).size)
    }

    /**
     * Location is denied at the system level and refused again in the form's own request. The form
     * keeps the restored ad's place name, "Brooklyn", and republishes the same ad.
     */
    @Test
    fun publishAgainWithTheLocationRefused() {
        val me = AppRun.loggedIn("unlocated17@example.com")
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val ad = ad(me, "Chess in the park on Sundays", daysAgo = 3)
        val mine = tapMoreOfMyOnlyAd("Chess in the park on Sundays")
        val post = next(mine, PostAdsActivity::class.java)
        // the form asks for the location and is refused: no fix, the restored ad's place stands
        assertTrue(AdsRun.waitFor { shadowOf(post).lastRequestedPermission != null })
        // Takes the permission screen's start off the queue, so it is not the next started
        // activity when next(post, AdsPublishSuccessActivity::class.java) runs below.
        shadowOf(post).nextStartedActivity  // the system's permission screen
        val asked = shadowOf(post).lastRequestedPermission
        // Answers the recorded request by hand, with the same request code and PERMISSION_DENIED
        // for each permission asked, as the system would after a refusal.
        post.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // No location arrived, so the place field shows the ad's stored place name.
        assertTrue(AdsRun.waitFor { post.findViewById<TextView>(R.id.mLocationTv).text.toString() == "Brooklyn" })
        tap(post.findViewById(R.id.bab_right))
        next(post, AdsPublishSuccessActivity::class.java)
        assertTrue(AdsRun.called("againPublishAds"))
        assertTrue(ad.createdAt >= state.now() - 60)
    }

    /**
     * Pins my own ad with coins. The pin screen preselects the ad's category for 3 days, costing
     * 27. Choosing 7 days shows 56, which at 10 a day is 7 x 10 x 0.8. Paying leaves 100 - 56 = 44
     * and pins the ad for category 1 only. On the pinned ad, the share button's popup cancels the
     * pin and restores it without charging again.
     */
    @Test
    fun pinWithCoinsThenCancelAndRestore() {
        val me = AppRun.loggedIn("pinner18@example.com")
        me.coins = 100
        val ad = ad(me, "Salsa lessons partner needed")
        val (main, ads) = AdsRun.openAdsTab()
        val detail = openDetail(main, ads, "Salsa lessons partner needed")
        tap(detail.findViewById(R.id.mTopPinTv))
        val pin = next(detail, HomePinYourAdsActivity::class.java)
        val cost = pin.findViewById<TextView>(R.id.mTotalPawTv)
        // the ad's own category is chosen already, for 3 days at 90%: 10 x 3 x 0.9
        assertTrue(AdsRun.waitFor { cost.text.toString() == "Cost 27 Coins" })
        tap(pin.findViewById(R.id.mDateV))
        tapText(popup()!!, "7 Days")
        assertEquals("Cost 56 Coins", cost.text.toString())
        tap(pin.findViewById(R.id.mPawPayBtn))
        val done = next(pin, PinTopDetailActivity::class.java)
        // Right after paying, a 7 day pin is shown as expiring in 6 days.
        assertEquals("Expires in 6 days", done.findViewById<TextView>(R.id.mExpiresTopTv).text.toString())
        // 100 - 56 = 44.
        assertEquals(44, me.coins)
        // Only the preselected category, id 1, is pinned.
        assertEquals(listOf(1), ad.topCids)
        assertTrue(ad.isTop(state.now()))
        tap(done.findViewById(R.id.mSeeItNowTv))

        // pinned: the feed puts it on top; on the ad, the pin button cancels and restores
        assertTrue(AdsRun.waitFor { titles(feed(ads)).contains("Salsa lessons partner needed") })
        val again = openDetail(main, ads, "Salsa lessons partner needed")
        // On my own pinned ad the share button opens a popup with the pin's controls; mConfirmTv
        // cancels the pin.
        tap(again.findViewById(R.id.mShareBtn))
        tap(popup()!!.findViewById(R.id.mConfirmTv))
        // Cancelling sets topCancelled on the server and shows the pin button on the detail again.
        assertTrue(AdsRun.waitFor { ad.topCancelled && again.findViewById<TextView>(R.id.mTopPinTv).isShown })
        tap(again.findViewById(R.id.mShareBtn))
        tap(popup()!!.findViewById(R.id.mRestoreIv))
        assertTrue(AdsRun.waitFor { !ad.topCancelled })
        // Restoring costs nothing: the balance stays at 44.
        assertEquals(44, me.coins)
    }

    /**
     * Two pricing paths of the pin screen. An ad whose category is not offered to this user gets
     * no preselected category, so picking "Men seeking Women" alone costs 27, the 3 day price at
     * 90%. Then, with no discount row in the app's database, another ad in that category is priced
     * 10 x 3 = 30, and unticking its category brings the total to 0.
     */
    @Test
    fun pinCostsWithoutAPreselectedCategoryOrACachedDiscount() {
        val me = AppRun.loggedIn("pinner18b@example.com")
        ad(me, "Tango nights", cid = 7, category = "White Women seeking Black Men")   // not offered to a man
        ad(me, "Board games evening")
        val (main, ads) = AdsRun.openAdsTab()
        val detail = openDetail(main, ads, "Tango nights")
        tap(detail.findViewById(R.id.mTopPinTv))
        val pin = next(detail, HomePinYourAdsActivity::class.java)
        val categories = pin.findViewById<RecyclerView>(R.id.mPawPayListRv)
        // The category list loads in the background; the row is tapped only once it shows.
        assertTrue(AdsRun.waitFor { AppRun.texts(categories).contains("Men seeking Women") })
        tap(row(categories, "Men seeking Women"))
        assertEquals("Cost 27 Coins", pin.findViewById<TextView>(R.id.mTotalPawTv).text.toString())

        // no discount row cached yet: the ad's own category counts at full price, and unticking it takes it off
        CatchDatabase.getInstance(app).adsTopPinDiscount.let { dao -> dao.updateAdsTopPinDiscount()?.let(dao::removeAdsTopPinDiscount) }
        val other = openDetail(main, ads, "Board games evening")
        tap(other.findViewById(R.id.mTopPinTv))
        val again = next(other, HomePinYourAdsActivity::class.java)
        val cost = again.findViewById<TextView>(R.id.mTotalPawTv)
        // The preselected category is priced at the full 10 x 3 = 30, without the 90% rate.
        assertTrue(AdsRun.waitFor { cost.text.toString() == "Cost 30 Coins" })
        tap(row(again.findViewById(R.id.mPawPayListRv), "Men seeking Women"))
        // Unticking the only chosen category leaves nothing to pay.
        assertEquals("Cost 0 Coins", cost.text.toString())
    }

    /**
     * Shares someone else's ad through the Facebook option while the SDK's test login is signed
     * in. A success dialog appears, the ad's share count becomes 1, and the sharer's balance
     * equals PayApi.SHARE_AD_PAW, with a LOG_SHARE_AD entry in the coin log.
     */
    @Test
    fun shareAnAdOnFacebookEarnsCoins() {
        val me = AppRun.loggedIn("sharer19@example.com")
        // Signs in through the Facebook SDK's test login; the step after each test signs out
        // again.
        LoginManager.signInForTest("fb-sharer19", null)
        val cleo = poster("cleo19@example.com", "Cleo19")
        val ad = ad(cleo, "Looking for a tennis partner")
        val (main, ads) = AdsRun.openAdsTab()
        val detail = openDetail(main, ads, "Looking for a tennis partner")
        tap(detail.findViewById(R.id.mShareBtn))
        tap(popup()!!.findViewById(R.id.mShareFacebookIv))
        assertTrue(AdsRun.waitFor { dialogTexts().contains("Share ads successful") })
        assertEquals(1, ad.shareNum)
        assertEquals(PayApi.SHARE_AD_PAW, me.coins)
        assertTrue(state.coinLog().any { it.uid == me.id && it.type == PayApi.LOG_SHARE_AD })
    }

    /**
     * Blocking from a feed row's menu. "Block this post" asks for confirmation, then hides only
     * that ad and records a Block.AD with the ad's id. "Block this user" hides every ad of that
     * poster at once and records a Block.USER, which here leaves the feed empty.
     */
    @Test
    fun blockAPostAndAPoster() {
        val me = AppRun.loggedIn("blocker20@example.com")
        val dan = poster("dan20@example.com", "Dan20", sex = "1")
        val eve = poster("eve20@example.com", "Eve20")
        val spam = ad(dan, "Cheap watches for sale now")
        ad(eve, "Eve likes jazz concerts", daysAgo = 1)
        ad(eve, "Eve goes to the museum", daysAgo = 2)
        val (_, ads) = AdsRun.openAdsTab()
        // All three ads must be listed before a row can be found by its title.
        assertTrue(AdsRun.waitFor { titles(feed(ads)).size == 3 })

        tap(row(feed(ads), "Cheap watches for sale now").findViewById(R.id.mPublishAdsMoreIv))
        tapText(popup()!!, "Block this post")
        assertTrue(dialogTexts().contains("Confirm block?"))
        // The confirm button is found by its text in the dialog's own view tree, not in the
        // activity.
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "Confirm")
        assertList(listOf("Eve likes jazz concerts", "Eve goes to the museum")) { titles(feed(ads)) }
        assertTrue(state.blocks().any { it.fromUid == me.id && it.type == Block.AD && it.targetId == spam.id })

        tap(row(feed(ads), "Eve likes jazz concerts").findViewById(R.id.mPublishAdsMoreIv))
        tapText(popup()!!, "Block this user")
        // Both ads of the blocked poster leave the feed, and with the other ad blocked before,
        // none remain.
        assertTrue(AdsRun.waitFor { titles(feed(ads)).isEmpty() })
        assertTrue(state.blocks().any { it.fromUid == me.id && it.type == Block.USER && it.targetId == eve.id })
    }

    /**
     * Reports an ad from its page. The reason typed on the report screen is sent with the ad's id,
     * the server stores a report from this user, and a dialog says the report was received.
     */
    @Test
    fun reportAnAdFromItsPage() {
        val me = AppRun.loggedIn("reporter20@example.com")
        val ad = ad(poster("gil20@example.com", "Gil20"), "Concert tickets at half price")
        val (main, ads) = AdsRun.openAdsTab()
        val detail = openDetail(main, ads, "Concert tickets at half price")
        tap(detail.findViewById(R.id.mReportBtn))
        val report = next(detail, HomeReportReasonActivity::class.java)
        AdsRun.type(report, R.id.mReportReasonEtn, "Looks like a scam")
        tap(report.findViewById(R.id.bab_right))
        assertTrue(AdsRun.waitFor { dialogTexts().contains("Mixy has received your report.") })
        assertTrue(state.reports().any { it.fromUid == me.id && it.cid == ad.id && it.reason == "Looks like a scam" })
    }

    /**
     * Chatting from an ad costs coins. With none, the chat button opens the pin (coins) screen and
     * no openChat call reaches the server. After the account gets 25 coins and 30 days of VIP, a
     * fresh tab and detail let the chat button start a conversation link for the poster's id. The
     * server takes 10 coins, leaving 15, and logs LOG_ACTIVATE_CHAT.
     */
    @Test
    fun chatWithThePosterNeedsTheCoinsOfAChat() {
        val me = AppRun.loggedIn("chatter21@example.com")
        // An avatar on the backend, so the profile has a photo for the app to store; the wait
        // below checks that it was stored.
        me.photo = AppRun.backend.url() + "oss/mixy-avatar/default/avatar_1.png"
        val fay = poster("fay21@example.com", "Fay21")
        ad(fay, "Dinner and a movie this week")
        val (main, ads) = AdsRun.openAdsTab()
        // The detail is opened only after the app has stored the avatar under "useravatar".
        assertTrue(AdsRun.waitFor { SPUtil.getString("useravatar", "").isNotEmpty() })
        val detail = openDetail(main, ads, "Dinner and a movie this week")
        // The chat price request has to answer, and the settle lets its result reach the screen,
        // before the chat button is tapped. The wait's result is not asserted.
        AdsRun.waitFor { AdsRun.called("getMessageChatPaw") }
        AppRun.settle(1000)
        // no coins: the code sends the user to the coins (pin) screen instead
        tap(detail.findViewById(R.id.mChatTv))
        next(detail, HomePinYourAdsActivity::class.java)
        assertFalse(AdsRun.called("openChat"))

        // with the coins and VIP: the chat opens (the server takes the coins of a chat from an ad)
        me.coins = 25
        me.vipEndTime = state.now() + 30 * 86400L
        // A fresh MainActivity requests the profile again, so the app sees the new coins and VIP;
        // the next line waits for the stored isvip flag.
        val (main2, ads2) = AdsRun.openAdsTab()
        assertTrue(AdsRun.waitFor { SPUtil.getBoolean("isvip") })
        val again = openDetail(main2, ads2, "Dinner and a movie this week")
        // The new detail screen makes a second price request, which has to answer before the tap.
        AdsRun.waitFor { AdsRun.calls("getMessageChatPaw") >= 2 }
        AppRun.settle(1000)
        tap(again.findViewById(R.id.mChatTv))
        // peekNextStartedActivity leaves the start queued for the nextStartedActivity read below.
        assertTrue(AdsRun.waitFor { shadowOf(again).peekNextStartedActivity() != null })
        val chat = shadowOf(again).nextStartedActivity.data!!
        // The started intent's data is a URI whose first path segment is "conversation" and whose
        // targetId query holds the poster's id.
        assertEquals("conversation", chat.pathSegments[0])
        assertEquals(fay.id.toString(), chat.getQueryParameter("targetId"))
        // 25 - 10 = 15, taken by the server, as the coin log entry shows.
        assertEquals(15, me.coins)
        assertTrue(state.coinLog().any { it.uid == me.id && it.type == PayApi.LOG_ACTIVATE_CHAT })
    }

    /**
     * My ads with two pictured ads. The newer one is listed first, and its delete button removes
     * it on the server and from the list. The kept row's picture view is 200 dp high in pixels.
     * When the last ad is deleted on the server, a pull to refresh empties the list and shows the
     * empty view.
     */
    @Test
    fun manageMyAdsDelete() {
        val me = AppRun.loggedIn("owner22@example.com")
        // picWidthType "0" means the layout's own picture size; the other ad keeps the value ad()
        // gives it.
        val keep = ad(me, "Gardening buddy in spring", daysAgo = 1).apply { picture = "https://example.com/garden.png"; picWidthType = "0" }
        val gone = ad(me, "Running club on Sundays").apply { picture = "https://example.com/run.png" }
        val mine = AdsRun.openMyAds(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val list = mine.findViewById<RecyclerView>(R.id.mAdsRv)
        assertList(listOf("Running club on Sundays", "Gardening buddy in spring")) { titles(list) }
        tap(row(list, "Running club on Sundays").findViewById(R.id.btnDelete))
        assertList(listOf("Gardening buddy in spring")) { titles(list) }
        assertTrue(gone.deleted)
        assertFalse(keep.deleted)
        // its picture keeps the layout's size in the row that showed the square one
        assertEquals((200 * app.resources.displayMetrics.density).toInt(),
                row(list, "Gardening buddy in spring").findViewById<View>(R.id.mPublishAvatarSdv).layoutParams.height)

        // the last one is taken down elsewhere: a pull to refresh leaves no row and shows the empty view
        keep.deleted = true
        // The pull is made of real touch events, so the refresh layout's own gesture handling
        // starts the reload.
        AppRun.pullDown(mine.findViewById(R.id.mSmartRefreshLayout))
        AdsRun.pass()
        // Both the empty list and the empty view's text have to hold in the same poll.
        assertTrue(AppRun.waitUntil { titles(list).isEmpty() && "Nothing here yet" in AppRun.texts(list) })
    }

    /**
     * A suspended account's feed shows the suspension dialog. "Verify Now" opens
     * VerifyUsersActivity with the ads_verify_others text, and that screen's button opens the
     * verification camera screen, for which camera and storage were granted beforehand.
     */
    @Test
    fun aSuspendedAccountsFeedAsksForAVerification() {
        val me = AppRun.loggedIn("frozen@example.com")
        me.suspended = true
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (main, _) = AdsRun.openAdsTab()
        assertTrue(AdsRun.waitFor { dialogTexts().contains("This account has been suspended for verification.") })
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "Verify Now")
        val verify = next(main, VerifyUsersActivity::class.java)
        assertTrue(AppRun.texts(verify.window.decorView).contains(app.getString(R.string.ads_verify_others)))
        tap(verify.findViewById(R.id.mVerifyNowTv))
        next(verify, VerifyCameraPreviewActivity::class.java)
    }

    /**
     * Calls AdsRepository directly, without screens. A request carrying the point (-74.0, 40.7)
     * and distances 50 gets back only the ad near that point, not the one in Boston. blockingFirst
     * waits for the first answer of the stream.
     */
    @Test
    fun theFeedRequestCarriesTheFiltersLongitudeAndLatitude() {
        AppRun.loggedIn("near@example.com")
        ad(poster("gus@example.com", "Gus"), "Picnic near the park").apply { longitude = "-73.95"; latitude = "40.65" }
        ad(poster("hal@example.com", "Hal"), "Harbour walk in Boston").apply { longitude = "-71.06"; latitude = "42.36" }
        // default() gives the base request; only the place and the distance are changed.
        val nearby = AdsListReqEntity.default().apply { longitude = "-74.0"; latitude = "40.7"; distances = 50 }
        assertEquals(listOf("Picnic near the park"), AdsRepository().getAdsList(nearby).blockingFirst().list.map { it.title })
    }

    /** A small valid PNG (a 4x4 red square). */
    private fun png(): ByteArray {
        // Each chunk is a 4-byte length of its data, the 4-byte type, the data and a CRC-32 over
        // type and data, 12 bytes more than the data. ByteBuffer writes big-endian by default, as
        // the format needs.
        fun chunk(type: String, data: ByteArray): ByteArray {
            val crc = CRC32().apply { update(type.toByteArray()); update(data) }.value
            return java.nio.ByteBuffer.allocate(12 + data.size).putInt(data.size).put(type.toByteArray()).put(data)
                    .putInt(crc.toInt()).array()
        }
        // Four scanlines of 13 bytes: a filter byte left at 0, then 4 pixels of 3 bytes. Only the
        // first byte of each pixel is set, to -1, which is 255 as an unsigned byte.
        val raw = ByteArray(4 * (1 + 4 * 3)).also { r -> for (y in 0 until 4) for (x in 0 until 4) r[y * 13 + 1 + x * 3] = -1 }
        // finish() is called before deflate, so the whole input comes out as one complete zlib
        // stream, the form IDAT data takes.
        val deflater = Deflater().apply { setInput(raw); finish() }
        val buf = ByteArray(256)
        // deflate returns how many bytes it wrote into buf, and copyOf keeps only those; 52 input
        // bytes compress to well under 256.
        val zipped = buf.copyOf(deflater.deflate(buf))
        // IHDR data: width 4 and height 4 as ints, bit depth 8, colour type 2 (RGB), then
        // compression, filter and interlace all 0.
        val header = java.nio.ByteBuffer.allocate(13).putInt(4).putInt(4).put(8).put(2).put(0).put(0).put(0).array()
        // The fixed PNG signature, then the chunks in the order the format requires, ending with
        // an IEND that has no data.
        return byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10) + chunk("IHDR", header) + chunk("IDAT", zipped) + chunk("IEND", ByteArray(0))
    }
}
