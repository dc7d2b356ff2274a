/*
 * Captures a rectangle of the current activity's window as a JPEG in the cache directory and hands
 * its file URI to the callback, or an empty string on any failure. The region arrives in page
 * units and is scaled by the decor view's pixel width over windowWidth. The whole view is drawn
 * onto a white bitmap, which is then cropped, compressed and recycled. run is meant to execute on
 * the UI thread, where the view can be drawn.
 */
package uts.sdk.modules.sunScreenCapture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import io.dcloud.uts.Date
import io.dcloud.uts.Math
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.console
import io.dcloud.uts.div
import io.dcloud.uts.times
import io.dcloud.uts.toString
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.min

open class CaptureRunnable : Runnable {
    open lateinit var options: CaptureScreenRegionOptions
    open lateinit var callback: (res: String) -> Unit

    constructor(options: CaptureScreenRegionOptions, callback: (res: String) -> Unit) {
        this.options = options
        this.callback = callback
    }

    override fun run() {
        val activity = UTSAndroid.getUniActivity() ?: run {
            callback("")
            return
        }

        try {
            val decorView = activity.window!!.getDecorView()
            val screenWidth = decorView.getWidth()
            val screenHeight = decorView.getHeight()
            if (screenWidth <= 0 || screenHeight <= 0) {
                callback("")
                return
            }

            // Map the region from page units to physical pixels.
            val scale = screenWidth.div(options.windowWidth)
            val left = max(0, Math.round(options.left.times(scale)).toInt())
            val top = max(0, Math.round(options.top.times(scale)).toInt())
            // Width is at least 1 px and never more than the pixels to the right of left, so the
            // crop fits within the bitmap's width.
            val width = min(
                max(1, Math.round(options.width.times(scale)).toInt()),
                screenWidth - left
            )
            val height = min(
                max(1, Math.round(options.height.times(scale)).toInt()),
                screenHeight - top
            )

            val fullBitmap = Bitmap.createBitmap(
                screenWidth,
                screenHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(fullBitmap)
            // The white fill keeps transparent areas from turning black in the JPEG, which has no
            // alpha channel.
            canvas.drawColor(Color.WHITE)
            decorView.draw(canvas)

            val cropBitmap = Bitmap.createBitmap(
                fullBitmap,
                left,
                top,
                width,
                height
            )
            fullBitmap.recycle()

            val file = File(
                activity.getCacheDir(),
                "sun_screen_capture_${Date.now().toString(10)}.jpg"
            )
            FileOutputStream(file).use { output ->
                cropBitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    options.quality.toInt(),
                    output
                )
                output.flush()
            }
            cropBitmap.recycle()

            callback("file://${file.getAbsolutePath()}")
        } catch (err: Throwable) {
            console.error(err)
            callback("")
        }
    }
}
