package app.forms.repository

import formmodels.FormsPage
import javax.inject.Provider

/**
 * The organization's v2 forms.
 */
class FormRepository(private val api: Provider<FormsV2API>) {
    /** One page (from 1) of the forms whose name holds search ("" for all). */
    suspend fun forms(page: Int, pageSize: Int, search: String): FormsPage =
        api.get().forms(page, pageSize, search)
}
