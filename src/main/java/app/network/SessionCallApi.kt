/*
 * Reads the sid from NetworkConfig and passes it to block; a null sid throws SidMissingException
 * before block runs.
 */
package app.network

import app.error.either.SidMissingException

/**
 * 请求时代入 sid 字段，当未初始化 sid 时阻拦请求
 */
class SessionCallApi<ret>(private val block: suspend (String) -> ret) {

    suspend operator fun invoke(): ret {
        val sid = NetworkConfig.sidGetter() ?: throw SidMissingException("sid is empty")

        return block.invoke(sid)
    }
}
