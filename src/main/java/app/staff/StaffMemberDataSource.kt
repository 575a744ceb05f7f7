/*
 * Pages staff members for a list. Each range loads from either the plain list source or the search
 * source, and each page becomes UI models. Filter and query are fixed at construction, so changing
 * them needs a new instance. The overridden methods give BasePagedDataSource the loaded result,
 * the mapped items and the counts for each page.
 */
package app.staff

import com.branelor.media.staff.ui.model.StaffMemberUI
import common.Resource
import kotlinx.coroutines.flow.Flow
import mapper.StaffMemberMapper
import model.StaffPage
import paging.BasePagedDataSource
import source.StaffListSource
import source.StaffRepository
import source.StaffSearchSource
import util.ValidationUtils

class StaffMemberDataSource(
    private val repository: StaffRepository,
    private val staffDataMapper: StaffMemberMapper,
    private val filterId: Long?,
    private val searchQuery: String?,
) : BasePagedDataSource<StaffPage, StaffMemberUI>() {
    /**
     * Implemented in the subclass to load the data items in a range
     */
    override fun loadRange(startIndex: Int, pageSize: Int): Flow<Resource<StaffPage>> {
        // A null or empty query pages the plain list from startIndex. Any other text uses the
        // search source, from startIndex as well.
        return if (searchQuery.isNullOrEmpty()) {
            StaffListSource(repository, pageSize, filterId, startIndex).result
        } else {
            // Reached only with a non-null, non-empty query; filterId and pageSize go to either
            // source unchanged.
            StaffSearchSource(repository, pageSize, filterId, searchQuery!!, startIndex).result
        }
    }

    /**
     * Keeps page order and copies each field one to one, except the id, which passes through
     * ValidationUtils.orZero.
     */
    override fun mapToUi(data: StaffPage): List<StaffMemberUI> {
        val staffList = data.items
        val list = mutableListOf<StaffMemberUI>()
        staffList.forEach { dto ->
            val staffUI = StaffMemberUI(
                id = ValidationUtils.orZero(dto.id),
                backgroundImage = dto.backgroundImage,
                firstName = dto.firstName,
                lastName = dto.lastName,
                userName = dto.userName,
                profileImage = dto.profileImage,
                position = dto.position,
                department = dto.department,
                email = dto.email,
                color = dto.color,
                cover = dto.cover,
            )

            list.add(staffUI)
        }

        return list
    }

    /**
     * Both counts come from the page as returned, not from its items.
     */
    override fun getTotalCount(data: StaffPage): Int {
        return data.totalCount
    }

    override fun getPageCount(data: StaffPage): Int {
        return data.pageCount
    }
}
