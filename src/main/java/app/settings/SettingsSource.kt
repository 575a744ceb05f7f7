package app.settings

/** The source of the user's settings for the sync. */
class SettingsSource
