package ink.fury.idateon.features.user.profile.edit

import g0.c.a.b.m
import ink.fury.idateon.R

/**
 * Used as PhotoPicker's error callback: prints the stack trace, then passes error_selecting_image
 * to m.a.
 */
object ErrorLogger : (Exception) -> Unit
{
    override fun invoke (e: Exception)
    {
        e.printStackTrace()
        m.a(R.string.error_selecting_image, 0)
    }
}
