/*
 * Supplies one of two string arguments of a CallReceiveDialog, chosen by index, for use as a lazy
 * initializer.
 */
package app.call.receive

/**
 * 从对话框参数中读取：index 为 0 时读 "channelName"，为 1 时读 "token"。
 */
class ArgumentLookup constructor(
	private val index: Int,
	private val dialog: CallReceiveDialog
) : () -> String {
	
	override fun invoke(): String {
		// Any index other than 0 or 1 throws NullPointerException; a missing key yields an empty
		// string.
		return if (index != 0) {
			if (index != 1) {
				throw NullPointerException()
			} else {
				dialog.requireArguments().getString("token", "")
			}
		} else {
			dialog.requireArguments().getString("channelName", "")
		}
	}
}
