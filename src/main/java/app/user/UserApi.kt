package app.user

/** The platform's user service (Retrofit); the sync calls none of its endpoints yet. */
interface UserApi
