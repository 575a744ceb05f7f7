package app.user

/** The platform's user service (Retrofit) that the sync is built with. */
interface UserApi
