package app.call.session

import pub.fury.lib.meta.ApiError

/** How a billing run ends: the charge failed, or the coins ran out. */
sealed class BillingResult

class BillingFailure(val error: ApiError) : BillingResult()

class ExitAction : BillingResult()
