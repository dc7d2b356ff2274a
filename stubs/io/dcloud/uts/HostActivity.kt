// Stands in for the host runtime's activity: the app's launcher activity and the target of the
// "ycm" shortcut. While it lives, UTSAndroid hands it out; it shows a plain page.
package io.dcloud.uts

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class HostActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UTSAndroid.uniActivity = this
        UTSAndroid.appContext = applicationContext
        setContentView(TextView(this).apply { text = title })
    }

    override fun onDestroy() {
        if (UTSAndroid.uniActivity === this) {
            UTSAndroid.uniActivity = null
        }
        super.onDestroy()
    }
}
