package app.core.util

import android.content.Context
import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/** Locales for formatting: the one the context's resources use, and the one of the system. */
object LocaleUtils {
    @JvmStatic
    fun getLocale(context: Context): Locale = ConfigurationCompat.getLocales(context.resources.configuration)[0]

    @JvmStatic
    fun systemLocale(context: Context): Locale = ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]
}
