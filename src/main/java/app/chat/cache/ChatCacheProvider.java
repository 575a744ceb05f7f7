/*
 * Hands out a new ChatCache on every get call, through one shared provider instance kept in
 * Holder.
 */
package app.chat.cache;

public final class ChatCacheProvider implements javax.inject.Provider {

  public static final class Holder {

    public static final ChatCacheProvider instance = new ChatCacheProvider();
  }

  @Override public Object get() {
    return new ChatCache();
  }
}
