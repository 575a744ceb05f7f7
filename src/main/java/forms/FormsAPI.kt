package forms

import common.Resource
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import javax.inject.Provider

/**
 * Sends the forms of the forms sections to their form URL.
 */
interface FormsAPI {
    @POST
    suspend fun submit(@Url url: String, @Body form: Map<String, String>)
}

class FormsRepository(private val api: Provider<FormsAPI>) {
    suspend fun submit(url: String, message: String): Resource<Unit> = try {
        Resource.Success(api.get().submit(url, mapOf("message" to message)))
    } catch (e: Exception) {
        Resource.Error(e.message)
    }
}
