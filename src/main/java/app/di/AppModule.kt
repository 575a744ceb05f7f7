package app.di

/**
 * The app's module of stateless bindings (application, view-model scope, app version, manager functions).
 */
class AppModule
