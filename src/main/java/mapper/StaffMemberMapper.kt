package mapper

import com.branelor.media.staff.ui.model.StaffMemberUI
import model.StaffMemberDto

/** Maps one staff member with all its details (the list pages map theirs themselves). */
class StaffMemberMapper {
    fun map(dto: StaffMemberDto) = StaffMemberUI(
        dto.id ?: 0L, dto.backgroundImage, dto.firstName, dto.lastName, dto.userName, dto.profileImage,
        dto.position, dto.department, dto.email, dto.color, dto.cover, dto.phone, dto.website
    )
}
