package app.client

/** Who the client is: sent with requests to the backend. */
interface ClientInfo {
    fun getAppName(): String
    fun getVersion(): String
    fun getId(): String
}
