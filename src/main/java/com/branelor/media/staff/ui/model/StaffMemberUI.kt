package com.branelor.media.staff.ui.model

/** A staff member as the staff screens show it; phone and website are known once it is opened. */
data class StaffMemberUI(
    val id: Long,
    val backgroundImage: String?,
    val firstName: String?,
    val lastName: String?,
    val userName: String?,
    val profileImage: String?,
    val position: String?,
    val department: String?,
    val email: String?,
    val color: String?,
    val cover: String?,
    val phone: String? = null,
    val website: String? = null
) {
    val fullName: String get() = listOfNotNull(firstName, lastName).joinToString(" ")
}
