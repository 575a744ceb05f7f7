package model

/** A staff member as the staff directory serves it; phone and website come with one member only. */
data class StaffMemberDto(
    val id: Long? = null,
    val backgroundImage: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val userName: String? = null,
    val profileImage: String? = null,
    val position: String? = null,
    val department: String? = null,
    val email: String? = null,
    val color: String? = null,
    val cover: String? = null,
    val phone: String? = null,
    val website: String? = null
)

/** One page of the staff directory, with the count of members and of pages of the whole list. */
data class StaffPage(
    val items: List<StaffMemberDto> = emptyList(),
    val totalCount: Int = 0,
    val pageCount: Int = 0
)
