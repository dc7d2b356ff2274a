/*
 * Robolectric tests for the three modules, each starting HostActivity through launch so that
 * UTSAndroid has an activity and a context. The shortcut tests check that the intent's data
 * becomes the launch arguments and that clearing empties them. The capture tests gather each
 * callback result in results and measure the JPEG behind it. The update tests read the intents
 * started on the application's shadow. JUnit builds a fresh instance for each test, so results and
 * callback always start empty.
 */
package io.dcloud.uts

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import io.dcloud.uts.appshortcut.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import uts.sdk.modules.sunAppShortcut.*
import uts.sdk.modules.sunAppUpdate.huaweiUpdateByJs
import uts.sdk.modules.sunScreenCapture.*

@RunWith(RobolectricTestRunner::class)
class ModulesTest {
    private val app = RuntimeEnvironment.getApplication()
    // Returns the controller, so a test can later pause, stop and destroy the activity.
    private fun launch(intent: Intent = Intent()) = Robolectric.buildActivity(HostActivity::class.java, intent).setup()

    // sunAppShortcut

    @Test
    fun launchArgumentsAreReadThenCleared() {
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("sunshortcut://ycm?from=test")))
        setupAppShortcutListenerByJs()
        assertEquals("sunshortcut://ycm?from=test", getLaunchArgumentsByJs())
        clearLaunchArgumentsByJs()
        assertEquals("", getLaunchArgumentsByJs())
    }

    @Test
    fun launchArgumentsAreEmptyWithNoDataOrNoActivity() {
        val host = launch()
        assertEquals("", getLaunchArgumentsByJs())
        // Destroying runs HostActivity.onDestroy, which clears UTSAndroid.uniActivity, so this
        // checks the no-activity path.
        host.pause().stop().destroy()
        assertEquals("", getLaunchArgumentsByJs())
    }

    @Test
    fun shortcutYcmOpensTheHostWithItsUri() {
        val host = ComponentName(app, HostActivity::class.java)
        val metaData = app.packageManager.getActivityInfo(host, PackageManager.GET_META_DATA).metaData
        // Ties the manifest's shortcut meta-data to the same XML that readShortcut parses.
        assertEquals(R.xml.sun_shortcuts, metaData.getInt("android.app.shortcuts"))
        val shortcut = readShortcut(app, "ycm")
        assertEquals("ycm", app.getString(shortcut.shortLabel))
        assertEquals("Open ycm", app.getString(shortcut.longLabel))
        assertNotNull(app.getDrawable(shortcut.icon))
        assertEquals(host, shortcut.intent.component)
        launch(shortcut.intent)
        assertEquals("sunshortcut://ycm", getLaunchArgumentsByJs())
    }

    // sunScreenCapture: the page is half as wide as the screen, so a page unit is two pixels.

    private val results = mutableListOf<String>()
    private val callback = object : UTSCallback() {
        override fun invoke(vararg args: Any?) = results.add(args[0] as String)
    }

    private fun capture(left: Int, top: Int, width: Int, height: Int) {
        val options = CaptureScreenRegionOptionsJSONObject()
        // Half the screen width, so every page unit below is two pixels.
        options.windowWidth = app.resources.displayMetrics.widthPixels / 2
        options.left = left; options.top = top; options.width = width; options.height = height; options.quality = 90
        captureScreenRegionByJs(options, callback)
    }

    @Test
    fun captureScalesTheRegionFromPageUnits() {
        launch()
        capture(10, 20, 50, 40)
        // 50x40 page units give 100x80 pixels; left and top move the region but not its size.
        assertEquals(100 to 80, jpegSize(results.single()))
    }

    @Test
    fun captureClipsARegionPastTheEdgeAndKeepsTheWrapper() {
        val decor = launch().get().window.decorView
        // In pixels the region starts 20 to the left of the right edge and 10 above the bottom,
        // with a size of 200x200, so it clips to 20x10; the next call, 2000x2000 from the origin,
        // clips to the whole decor.
        capture(decor.width / 2 - 10, decor.height / 2 - 5, 100, 100)
        // Whatever the first call leaves in fnJS must be the very same object after the second
        // call.
        val wrapper = callback.fnJS
        capture(0, 0, 1000, 1000)
        assertSame(wrapper, callback.fnJS)
        assertEquals(listOf(20 to 10, decor.width to decor.height), results.map(::jpegSize))
    }

    @Test
    fun captureGivesEmptyPathWithNoActivity() {
        launch().pause().stop().destroy()
        capture(10, 20, 50, 40)
        // Without an activity the callback still fires, once, with an empty path.
        assertEquals(listOf(""), results)
    }

    // sunAppUpdate

    private val page = "details?id=io.dcloud.uts.appshortcut"

    @Test
    fun updateOpensAppMarketFirst() {
        launch()
        huaweiUpdateByJs()
        assertEquals("appmarket://$page", shadowOf(app).nextStartedActivity.dataString)
        // Only one intent is started when appmarket can be opened.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun updateFallsBackToMarketWhenNothingHandlesAppMarket() {
        launch()
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException; only the market URI is registered below.
        shadowOf(app).checkActivities(true)
        val store = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("market://$page")), store)
        huaweiUpdateByJs()
        assertEquals("market://$page", shadowOf(app).nextStartedActivity.dataString)
        // Exactly one line must be logged under the tag that the console stub writes to.
        assertEquals(1, ShadowLog.getLogsForTag("console").size)
    }
}
