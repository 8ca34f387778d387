package app.im

/** The names the session screen gives the IM view models and the request builder. */
typealias IMViewModel = app.im.chat.CallOptions

typealias CallViewModel = app.im.chat.CallStatusManager

typealias RequestBuilder<T> = app.im.chat.RequestBuilder<T>
