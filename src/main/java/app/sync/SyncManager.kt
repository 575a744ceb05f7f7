package app.sync

import app.analytics.AnalyticsSource
import app.functions.Function1Transform
import app.settings.SettingsSource
import app.token.TokenSource
import app.user.UserApi
import auth.AuthRepository
import session.SessionSource

/**
 * Keeps the records to sync with the platform; `records` is the store they are saved in.
 */
class SyncManager(
    private val userApi: UserApi,
    private val sessionSource: SessionSource,
    private val tokenSource: TokenSource,
    private val settingsSource: SettingsSource,
    @JvmField val records: AuthRepository,
    private val analyticsSource: AnalyticsSource
) {
    /** Saves a sync record in the records store. */
    @JvmField
    val saveRecord: Function1Transform = ClientRequestInterceptor(this)
}
