/*
 * Throttles actions app-wide with one shared timestamp, so a pass by any caller blocks every
 * caller for the next 500 ms.
 */
package com.evraria.lib_base.utils

import android.os.SystemClock

object QuickClickUtils {

    private const val INTERVAL = 500L
    /**
     * Starting at -INTERVAL lets the first call pass even at clock 0, since 0 - (-500) = 500 is
     * not below 500.
     */
    private var lastClickTime = -INTERVAL

    /**
     * True when the last call that passed was less than INTERVAL ms ago; a call that passes starts
     * a new window.
     */
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < INTERVAL) {
            return true
        }
        lastClickTime = now
        return false
    }
}
