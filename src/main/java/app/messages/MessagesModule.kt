package app.messages

/**
 * The module of the messages database.
 */
class MessagesModule
