/*
 * Keeps a process-wide reference to the application and starts Firebase when the process is
 * created. It also installs a crash handler that logs any uncaught exception to Crashlytics, opens
 * ExceptionActivity in a fresh task and ends the process.
 */
package com.zalvanex.android.data.application

import android.app.Application
import android.content.Intent
import com.crashlytics.android.Crashlytics
import com.google.firebase.FirebaseApp
import com.zalvanex.android.presentation.exception.ExceptionActivity
import kotlin.system.exitProcess

class App : Application() {

    companion object {
        lateinit var instance: App
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        FirebaseApp.initializeApp(this)
        installCrashHandler()
    }

    private fun installCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler { _, exception ->
            Crashlytics.logException(exception)
            startActivity(Intent(this, ExceptionActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            // Exit code 1 ends the crashed process, and the previous default handler is never
            // called.
            exitProcess(1)
        }
    }
}
