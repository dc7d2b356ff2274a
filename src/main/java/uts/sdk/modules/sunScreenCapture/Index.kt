/*
 * Starts a region capture by posting a CaptureRunnable to the activity's UI thread, so the
 * callback fires later. If there is no activity, it fires at once with an empty string. The ByJs
 * variant converts the JSON options and wraps the script callback as a Kotlin function, caching
 * that wrapper on the callback.
 */
package uts.sdk.modules.sunScreenCapture

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback

fun captureScreenRegion(
    options: CaptureScreenRegionOptions,
    callback: (res: String) -> Unit
): Unit {
    val activity = UTSAndroid.getUniActivity() ?: run {
        callback("")
        return
    }

    activity.runOnUiThread(CaptureRunnable(
        options = options,
        callback = callback
    ))
}

fun captureScreenRegionByJs(options: CaptureScreenRegionOptionsJSONObject, callback: UTSCallback): Unit {
    captureScreenRegion(
        CaptureScreenRegionOptions(
            windowWidth = options.windowWidth,
            left = options.left,
            top = options.top,
            width = options.width,
            height = options.height,
            quality = options.quality
        ),
        // Reuse the wrapper already cached on the JS callback, if any.
        (callback.fnJS ?: run {
            callback.fnJS = fun(res: String) {
                callback.invoke(res)
            }
            callback.fnJS
        }) as (filePath: String) -> Unit
    )
}
