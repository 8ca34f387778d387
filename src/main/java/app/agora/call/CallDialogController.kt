package app.agora.call

/** Holds the call dialog for the jobs and lambdas it starts. */
open class CallDialogController(@JvmField val dialog: CallDialog)

class CallConnectedOwner(dialog: CallDialog) : CallDialogController(dialog)
class CallStartOwner(dialog: CallDialog) : CallDialogController(dialog)
class CallStopOwner(dialog: CallDialog) : CallDialogController(dialog)
class RemoteAudioOwner(dialog: CallDialog) : CallDialogController(dialog)
typealias CallErrorHost = CallDialogController
