package organization

/**
 * A failure of the school app's API; an organization without a name is one too.
 */
data class OrganizationError(val name: String? = null, val message: String? = null)
