package app.ui.list

/** The gifts come with the app config. */
typealias GiftManager = app.config.AgoraConfigProvider
