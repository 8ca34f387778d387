package app.data

import app.config.AgoraConfig
import app.config.AgoraConfigProvider

// The VIP page's names for the app config (app.config.AgoraConfigProvider) and its models.

typealias PayMethod = app.model.PayMethod

typealias Product = app.model.Product

object ConfigProvider {
    /** The loaded app config, null until it is loaded. */
    val instance: AgoraConfig? get() = AgoraConfigProvider.config
}
