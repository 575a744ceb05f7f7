package source

import common.resourceFlow
import model.StaffMemberDto
import model.StaffPage
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import javax.inject.Provider

/** The staff directory: pages of the members (of a department filter), a search, one member. */
interface StaffApi {
    @GET("v1/staff")
    suspend fun staff(@Query("start") start: Int, @Query("limit") limit: Int, @Query("filter_id") filterId: Long?): StaffPage

    @GET("v1/staff/search")
    suspend fun search(
        @Query("query") query: String,
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query("filter_id") filterId: Long?
    ): StaffPage

    @GET("v1/staff/{id}")
    suspend fun member(@Path("id") id: Long): StaffMemberDto
}

class StaffRepository(private val api: Provider<StaffApi>) {
    suspend fun page(start: Int, limit: Int, filterId: Long?) = api.get().staff(start, limit, filterId)

    suspend fun search(query: String, start: Int, limit: Int, filterId: Long?) = api.get().search(query, start, limit, filterId)

    suspend fun member(id: Long) = api.get().member(id)
}

/** The page of the directory from startIndex. */
class StaffListSource(repository: StaffRepository, pageSize: Int, filterId: Long?, startIndex: Int) {
    val result = resourceFlow { repository.page(startIndex, pageSize, filterId) }
}

/** The page from startIndex of the members matching query. */
class StaffSearchSource(repository: StaffRepository, pageSize: Int, filterId: Long?, query: String, startIndex: Int) {
    val result = resourceFlow { repository.search(query, startIndex, pageSize, filterId) }
}
