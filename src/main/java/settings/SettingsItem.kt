package settings

/**
 * An item of the settings screen.
 */
sealed class SettingsItem(@JvmField val title: String?)

/**
 * The settings data the platform serves: the title the settings screen shows.
 */
class SettingsItemData(title: String?) : SettingsItem(title)
