package im.client.core.ui.conversation.message

/** The call service the chat screens start calls through; set by the first MainActivity. */
@JvmField
var restClient: Any? = null
