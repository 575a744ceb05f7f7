package app.analytics

/** The analytics state (the settings screen resets its class filters and sort; no members used by the sync). */
class AnalyticsSource
