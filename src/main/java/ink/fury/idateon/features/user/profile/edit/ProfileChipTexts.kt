package ink.fury.idateon.features.user.profile.edit

/** The chip's text, under the name the profile editor reads. */
val ProfileChipText.text: String get() = chipText
