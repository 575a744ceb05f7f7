package push

/** The device's push token source that the conversations are built with. */
class PushTokenSource
