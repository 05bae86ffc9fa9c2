/*
 * Initialises DialogX once per process, before any activity can show a WaitDialog.
 */
package com.evraria.module_main

import android.app.Application
import com.kongzue.dialogx.DialogX

class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        DialogX.init(this)
    }
}
