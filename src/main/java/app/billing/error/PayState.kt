package app.billing.error

/** An outcome of a payment that is neither paid nor failed by an error: its code and message. */
class PayState(val code: Int, val message: String)
