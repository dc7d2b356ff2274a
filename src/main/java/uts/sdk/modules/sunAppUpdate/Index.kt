/*
 * Opens this app's own store page so the user can update it, trying market URI schemes in order
 * and stopping at the first one that starts an activity.
 */
package uts.sdk.modules.sunAppUpdate

import android.content.Intent
import android.net.Uri
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.console
import io.dcloud.uts.resolveUTSKeyIterator

fun huaweiUpdate(): Unit {
    val appContext = UTSAndroid.getAppContext() ?: return
    val packageName = appContext.packageName
    val uris = listOf(
        "appmarket://details?id=$packageName",
        "market://details?id=$packageName"
    )
    // Try each market scheme in order until one opens.
    for (uri in resolveUTSKeyIterator(uris)) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            appContext.startActivity(intent)
            // Stop at the first success; a failed launch is logged and the next scheme is tried.
            return
        } catch (err: Throwable) {
            console.error(err)
        }
    }
}

fun huaweiUpdateByJs(): Unit {
    huaweiUpdate()
}
