package app.rooms

import auth.AuthRepository
import auth.User
import kotlinx.coroutines.flow.StateFlow

/**
 * What the rooms know of the signed-in user.
 */
class RoomsInfoRepository(authRepository: AuthRepository) {
    val currentUserInfoFlow: StateFlow<User> = authRepository.currentUser
}
