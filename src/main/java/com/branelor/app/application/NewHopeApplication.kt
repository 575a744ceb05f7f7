package com.branelor.app.application

import android.app.Application
import androidx.work.Configuration
import app.di2.ApplicationComponent

/**
 * The app: builds the dependency graph once, at start.
 */
class NewHopeApplication : Application(), Configuration.Provider {
    lateinit var component: ApplicationComponent
        private set

    override fun onCreate() {
        super.onCreate()
        component = ApplicationComponent(this)
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
