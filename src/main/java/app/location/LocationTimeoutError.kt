package app.location

import pub.fury.lib.meta.ApiError

/** No position came within the time a location request allows. */
class LocationTimeoutError : ApiError()
