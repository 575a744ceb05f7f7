package profile

import auth.AuthRepository

/** The signed-in user's profile. */
class ProfileSource(private val authRepository: AuthRepository) {
    val userId: String get() = authRepository.currentUser.value.userId
}
