package app.analytics

/** How a user signed in; sent under "type" with the login event. */
enum class LoginType { Mobile, Id, Guest }
