package formmodels

import com.google.gson.JsonObject

/**
 * One page of the organization's v2 forms, as the platform sends them.
 */
data class FormsPage(val forms: List<JsonObject> = emptyList())
