package app.analytics

/** What analytics reports about the signed-in user. */
interface AnalyticsTracker {
    fun isVip(): Boolean
    fun getSid(): String?
    fun getUid(): Long?
}
