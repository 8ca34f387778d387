package app.web

/** The web page screen (WebPageFragment) under the name the register screen uses. */
typealias WebFragment = app.ui.dialog.web.WebPageFragment
