package push

/** The device's push token source; the conversations use none of it yet. */
class PushTokenSource
