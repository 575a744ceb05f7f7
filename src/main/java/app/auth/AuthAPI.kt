/*
 * Retrofit calls for features, the session and the classes. Only session returns the raw Response,
 * so callers can read its status.
 */
package app.auth

import auth.Features
import auth.User
import classes.RoomClass
import retrofit2.Response
import retrofit2.http.GET

/**
 * The signed-in user's account at the platform.
 */
interface AuthAPI {
    @GET("v1/features")
    suspend fun features(): Features

    @GET("v1/session")
    suspend fun session(): Response<User>

    @GET("v1/classes")
    suspend fun classes(): List<RoomClass>
}
