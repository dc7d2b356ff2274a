/*
 * Runs one end-to-end test that launches HostActivity with the intent parsed from the "ycm" entry
 * of R.xml.sun_shortcuts, then calls the shortcut, screen capture and update modules in turn and
 * prints what each gives back. readShortcut walks that XML with a pull parser, and jpegSize reads
 * only the pixel size of the file the capture writes. The module calls must come after the launch,
 * since the tests show that launch arguments and captures come out empty without a live activity.
 * Nothing printed here is asserted.
 */
package io.dcloud.uts

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import io.dcloud.uts.appshortcut.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.xmlpull.v1.XmlPullParser
import uts.sdk.modules.sunAppShortcut.*
import uts.sdk.modules.sunAppUpdate.huaweiUpdateByJs
import uts.sdk.modules.sunScreenCapture.*

/** Plays the host: opens shortcut "ycm" as a launcher would, then calls each module as a page's script would. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // setup() runs create, start and resume, so HostActivity.onCreate registers itself with
        // UTSAndroid before any module call; the decor view is kept for its laid-out size.
        val decor = Robolectric.buildActivity(HostActivity::class.java, readShortcut(app, "ycm").intent)
            .setup().get().window.decorView
        setupAppShortcutListenerByJs()
        println("launch arguments: \"${getLaunchArgumentsByJs()}\"")
        clearLaunchArgumentsByJs()
        println("after clearing: \"${getLaunchArgumentsByJs()}\"")

        val options = CaptureScreenRegionOptionsJSONObject().apply {
            // A page width of half the decor width makes one page unit two pixels, so this 50x40
            // region should come out as a 100x80 JPEG.
            windowWidth = decor.width / 2; left = 10; top = 20; width = 50; height = 40; quality = 80
        }
        println("screen ${decor.width}x${decor.height}, page width ${options.windowWidth}, region ${options.width}x${options.height} at ${options.left},${options.top}")
        captureScreenRegionByJs(options, object : UTSCallback() {
            override fun invoke(vararg args: Any?) = println("capture: ${args[0]} ${jpegSize(args[0] as String)}")
        })

        huaweiUpdateByJs()
        // nextStartedActivity pops the first intent started on the application since launch, which
        // ModulesTest expects to carry an appmarket URI.
        println("update starts: ${shadowOf(app).nextStartedActivity.dataString}")
    }
}

/**
 * Each label and the icon are resource ids, and 0 where the XML lacks that attribute.
 */
class Shortcut(val icon: Int, val shortLabel: Int, val longLabel: Int, val intent: Intent)

/** Reads shortcut [id] and its intent from R.xml.sun_shortcuts, as a launcher would. */
fun readShortcut(context: Context, id: String): Shortcut {
    val parser = context.resources.getXml(R.xml.sun_shortcuts)
    val android = "http://schemas.android.com/apk/res/android"
    fun attr(name: String) = parser.getAttributeValue(android, name)
    fun res(name: String) = parser.getAttributeResourceValue(android, name, 0)
    fun next(tag: String) {
        // Skips events until a start tag with this name; check throws IllegalStateException at the
        // end of the document, so an unknown id fails instead of looping forever.
        while (parser.next() != XmlPullParser.START_TAG || parser.name != tag) check(parser.eventType != XmlPullParser.END_DOCUMENT)
    }
    /**
     * The do-while advances the parser before reading any attribute, and the first shortcut whose
     * id matches wins.
     */
    do next("shortcut") while (attr("shortcutId") != id)
    /**
     * These must be read before next("intent"), because attributes always belong to the parser's
     * current start tag.
     */
    val labels = listOf(res("icon"), res("shortcutShortLabel"), res("shortcutLongLabel"))
    next("intent")
    /**
     * setClassName makes the intent explicit, which is why its component equals HostActivity's in
     * ModulesTest.
     */
    val intent = Intent(attr("action"), Uri.parse(attr("data"))).setClassName(attr("targetPackage"), attr("targetClass"))
    return Shortcut(labels[0], labels[1], labels[2], intent)
}

/** Width and height of the JPEG behind a `file://` path. */
fun jpegSize(fileUri: String): Pair<Int, Int> {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(fileUri.removePrefix("file://"), bounds)
    return bounds.outWidth to bounds.outHeight
}
