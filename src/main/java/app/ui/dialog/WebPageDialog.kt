package app.ui.dialog

/** The web page screen (WebPageFragment) under the name the settings screen uses. */
typealias WebPageDialog = app.ui.dialog.web.WebPageFragment
