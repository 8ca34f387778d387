package app.analytics

/** Why a call ended before it connected, as reported to analytics. */
enum class CallEndReason { Cancel, Timeout }
