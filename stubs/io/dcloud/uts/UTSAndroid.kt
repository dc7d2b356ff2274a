// Stands in for the host runtime's UTSAndroid, which no registry serves: it hands out the
// host's activity while one lives, and the application context once the host has started.
package io.dcloud.uts

import android.app.Activity
import android.content.Context

object UTSAndroid {
    internal var uniActivity: Activity? = null
    internal var appContext: Context? = null

    fun getUniActivity(): Activity? = uniActivity

    fun getAppContext(): Context? = appContext
}
