/*
 * Builds staff data sources carrying the current filter id and search text. setFilter stores the
 * new values and always calls refresh(), even when neither value changed. The values reach only
 * data sources that create() builds afterwards.
 */
package app.staff

import com.branelor.media.staff.ui.model.StaffMemberUI
import mapper.StaffMemberMapper
import model.StaffPage
import paging.BaseDataSourceFactory
import paging.BasePagedDataSource
import source.StaffRepository

class StaffMemberFactory(
    private val repository: StaffRepository,
    private val staffDataMapper: StaffMemberMapper,
) : BaseDataSourceFactory(0) {
    private var filterId: Long? = null
    private var searchQuery: String? = null

    override fun create(): BasePagedDataSource<StaffPage, StaffMemberUI> =
        StaffMemberDataSource(repository, staffDataMapper,
            filterId, searchQuery)

    fun setFilter(id: Long?, search: String?) {
        if (id != filterId) {
            filterId = id
        }

        if (search != searchQuery) {
            searchQuery = search
        }

        refresh()
    }
}
