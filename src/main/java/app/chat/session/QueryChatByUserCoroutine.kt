/*
 * Returns a suspend step that asks RelationshipApi to start a chat, using uid or else the step's
 * argument.
 */
package app.chat.session

import app.features.relationship.RelationshipApi

fun queryChatByUser(
    uid: String?,
    lastUpdatedTimestamp: Long
): suspend (String) -> Any? = { currentUid ->
    RelationshipApi.getApi().startChat(uid ?: currentUid, lastUpdatedTimestamp)
}
