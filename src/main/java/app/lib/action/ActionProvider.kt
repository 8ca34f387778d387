package app.lib.action

/** The pay action makers by pay type (app.billing.ActionProvider). */
typealias ActionProvider = app.billing.ActionProvider
