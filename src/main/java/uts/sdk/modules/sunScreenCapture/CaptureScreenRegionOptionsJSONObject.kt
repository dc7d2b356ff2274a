/*
 * Carries the same six capture fields from script as a JSON object; captureScreenRegionByJs copies
 * them into CaptureScreenRegionOptions.
 */
package uts.sdk.modules.sunScreenCapture

import io.dcloud.uts.UTSJSONObject

open class CaptureScreenRegionOptionsJSONObject () : UTSJSONObject() {
    
    open lateinit var windowWidth: Number
    
    open lateinit var left: Number
    
    open lateinit var top: Number
    
    open lateinit var width: Number
    
    open lateinit var height: Number
    
    open lateinit var quality: Number
    
}
