package app.features.client

/** The client identity under the name the settings screen uses. */
typealias ClientInfoHolder = pub.kit.core.client.info.ClientInfoHolder
