/*
 * Retrofit declarations of the v2 form calls, each suspending until its response arrives.
 */
package app.forms.repository

import app.forms.elements.FormV2Element
import com.branelor.media.forms_v2.provider.repository.models.SubmitFormBody
import formmodels.FormsPage
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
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

    /**
     * The form id fills the {id} path segment.
     */
    @GET("v1/forms_v2/{id}/elements")
    suspend fun elements(@Path("id") formId: Long): List<FormV2Element>

    /**
     * Returned as a Response, so a non-2xx status comes back as a value the caller inspects
     * instead of as an exception.
     */
    @POST("v1/forms_v2/{uniqueId}/submissions")
    suspend fun submit(@Path("uniqueId") uniqueId: String, @Body body: SubmitFormBody): Response<Unit>
}
