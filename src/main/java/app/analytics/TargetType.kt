package app.analytics

/** What a session action is about, as the click events report it. */
enum class TargetType { Voice, Location, Call }
