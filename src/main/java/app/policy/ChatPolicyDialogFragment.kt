package app.policy

/** The chat policy dialog under the name its countdown uses. */
typealias ChatPolicyDialogFragment = PolicyDialog
