/*
 * Reads launch arguments as the data string of the current activity's intent, returning an empty
 * string when the activity, intent or data is absent; the ByJs functions only forward.
 */
package uts.sdk.modules.sunAppShortcut

import android.content.Intent
import io.dcloud.uts.UTSAndroid

fun setupAppShortcutListener(): Unit {
    // Nothing to register on Android; arguments are read from the launch intent.
}

fun getLaunchArguments(): String {
    val activity = UTSAndroid.getUniActivity() ?: return ""
    val intent = activity.getIntent() ?: return ""
    return intent.dataString ?: ""
}

fun clearLaunchArguments(): Unit {
    val activity = UTSAndroid.getUniActivity() ?: return
    // An empty Intent carries no data, so later reads of the arguments return an empty string.
    activity.setIntent(Intent())
}

fun setupAppShortcutListenerByJs(): Unit {
    setupAppShortcutListener()
}

fun getLaunchArgumentsByJs(): String {
    return getLaunchArguments()
}

fun clearLaunchArgumentsByJs(): Unit {
    clearLaunchArguments()
}
