package app.agora.call

/** Holds the call dialog for the jobs and lambdas it starts. */
class CallDialogController(@JvmField val dialog: CallDialog)
