package app.charge.dialog

import android.content.Context
import app.navigation.BaseDialogFragment

/** Runs the block on the dialog's main scope with its context (runOnUI). */
fun BaseDialogFragment.launchWithContext(block: suspend (Context) -> Unit) = runOnUI(block)
