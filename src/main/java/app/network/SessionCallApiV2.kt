/*
 * Works like SessionCallApi: block receives the current sid, and a null sid raises
 * SidMissingException instead.
 */
package app.network

import app.error.either.SidMissingException

class SessionCallApiV2<ret>(private val block: suspend (String) -> ret) {

    suspend operator fun invoke(): ret {
        val sid = NetworkConfig.sidGetter() ?: throw SidMissingException("sid is empty")

        return block.invoke(sid)
    }
}
