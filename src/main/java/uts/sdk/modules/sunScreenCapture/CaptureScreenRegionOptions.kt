/*
 * Holds the capture region in page units, the page width those units are measured against, and the
 * JPEG quality passed to the compressor.
 */
package uts.sdk.modules.sunScreenCapture

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class CaptureScreenRegionOptions (

    @JsonNotNull
    open var windowWidth: Number,

    @JsonNotNull
    open var left: Number,

    @JsonNotNull
    open var top: Number,

    @JsonNotNull
    open var width: Number,

    @JsonNotNull
    open var height: Number,

    @JsonNotNull
    open var quality: Number
) : UTSObject()
