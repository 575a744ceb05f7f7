package app.di

import android.app.Application

/**
 * Hands the application to what needs a context that outlives every screen.
 */
class ApplicationHolder(val application: Application)
