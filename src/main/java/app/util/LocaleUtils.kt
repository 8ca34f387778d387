/*
 * Returns the first, preferred locale from either the app context's configuration or the
 * system-wide one, which can differ when the app's resources carry their own locale.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/** The locales of the app's and the system's configurations. */
object LocaleUtils {

    @JvmStatic
    fun getLocale(context: Context): Locale = ConfigurationCompat.getLocales(context.resources.configuration)[0]

    @JvmStatic
    fun systemLocale(context: Context): Locale = ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]
}
