package app.rooms

import auth.AuthRepository
import auth.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import organization.OrganizationRepository

/**
 * What the rooms know of the signed-in user.
 */
class RoomsInfoRepository @JvmOverloads constructor(
    authRepository: AuthRepository,
    private val organizationRepository: OrganizationRepository? = null
) {
    val currentUserInfoFlow: StateFlow<User> = authRepository.currentUser

    /** The user as a message sender of the rooms, in the organization; read at each call. */
    val roomInfo: StateFlow<RoomInfo>
        get() {
            val user = currentUserInfoFlow.value
            val organizationId = organizationRepository?.organization?.value?.id?.toString().orEmpty()
            return MutableStateFlow(
                RoomInfo(organizationId, "${user.firstName} ${user.lastName}".trim(), user.userId, user.email, "", "", user.role)
            )
        }
}

data class RoomInfo(
    val organizationId: String,
    val userName: String,
    val userId: String,
    val email: String,
    val avatarUrl: String,
    val title: String,
    val role: String
)
