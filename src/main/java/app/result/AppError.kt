package app.result

/** An error of the app, as the session screen names it. */
typealias AppError = pub.fury.lib.meta.ApiError
