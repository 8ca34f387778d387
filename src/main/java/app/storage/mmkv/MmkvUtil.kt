/*
 * Supplies MMKV instances for a numeric id, or the default instance. Instances looked up by id are
 * cached in a map. If a lookup throws IllegalStateException, MMKV is initialized under
 * filesDir/mmkv and the lookup is tried once more.
 */
package app.storage.mmkv

import app.base.scoped.ScopedApp
import com.getkeepsafe.relinker.ReLinker
import com.tencent.mmkv.MMKV
import com.blankj.utilcode.util.Utils

class MmkvUtil {

    companion object {
        private val mmkvMap: MutableMap<String, MMKV> by lazy { mutableMapOf() }

        @JvmStatic
        fun getMmkvWithId(id: Long): MMKV {
            val idString = id.toString()
            // The id's decimal text is both the cache key and the MMKV id, so id 42 maps to "42";
            // later calls for that id return the cached instance.
            return mmkvMap.getOrPut(idString) {
                try {
                    MMKV.mmkvWithID(idString)
                } catch (e: IllegalStateException) {
                    // This recovery casts the object returned by Utils.getApp() to ScopedApp, so
                    // it throws if the app is not a ScopedApp.
                    initialize(Utils.getApp() as ScopedApp)
                    MMKV.mmkvWithID(idString)
                }
            }
        }

        @JvmStatic
        fun initialize(application: ScopedApp) {
            val rootDir: String = application.filesDir.absolutePath + "/mmkv"
            // Native libraries are loaded through ReLinker with the application context.
            MMKV.initialize(rootDir, { libName -> ReLinker.loadLibrary(application, libName) })
        }

        @JvmStatic
        fun getDefaultMmkv(): MMKV {
            try {
                return MMKV.defaultMMKV()
            } catch (e: IllegalStateException) {
                initialize(Utils.getApp() as ScopedApp)
                return MMKV.defaultMMKV()
            }
        }

    }

}
