package app.forms.repository

import formmodels.FormsPage
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The platform's v2 forms of the organization.
 */
interface FormsV2API {
    @GET("v1/forms_v2")
    suspend fun forms(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("search") search: String,
    ): FormsPage
}
