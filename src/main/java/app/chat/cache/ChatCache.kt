package app.chat.cache

/**
 * The in-memory cache of the chat screens (ChatCacheProvider makes one per request); the
 * conversations screens add what they keep in it.
 */
class ChatCache
