// Stands in for the host runtime's types and JavaScript built-ins that the modules call, which
// no registry serves. Numbers follow JavaScript: arithmetic is done in doubles.
package io.dcloud.uts

import android.util.Log

/** A JS function handed to a module; the host implements invoke. */
abstract class UTSCallback {
    open var fnJS: Any? = null

    abstract fun invoke(vararg args: Any?): Any?
}

open class UTSObject

open class UTSJSONObject

annotation class JsonNotNull

object Date {
    fun now(): Number = System.currentTimeMillis()
}

object Math {
    /** As JavaScript rounds: halves go up, towards positive infinity. */
    fun round(x: Number): Number = kotlin.math.floor(x.toDouble() + 0.5)
}

object console {
    fun error(vararg args: Any?) {
        Log.e("console", args.joinToString(" "))
    }
}

fun Number.div(other: Number): Number = toDouble() / other.toDouble()

fun Number.times(other: Number): Number = toDouble() * other.toDouble()

/**
 * Drops any fractional part before formatting, unlike JavaScript, where (2.5).toString(2) gives
 * "10.1".
 */
fun Number.toString(radix: Int): String = java.lang.Long.toString(toLong(), radix)

/** Yields a list's items in order. */
fun <T> resolveUTSKeyIterator(items: List<T>): Iterator<T> = items.iterator()
