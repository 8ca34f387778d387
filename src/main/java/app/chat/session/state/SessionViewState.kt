package app.chat.session.state

/** A state of the session screen's content: how far it stands off the scrolled distance. */
class SessionViewState(val offset: Int)
