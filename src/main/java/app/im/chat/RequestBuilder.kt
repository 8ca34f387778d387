package app.im.chat

import com.google.protobuf.MessageLite
import net.ixvevel.Request

/**
 * Builds a request for the IM socket: the package type and its payload, under the next request id.
 */
class RequestBuilder<T : MessageLite> {
    var type = 0
    var payload: T? = null

    fun build(): Request<T> = IMSdk.newRequest(type, payload)

    // session
    var command: Int
        get() = type
        set(value) { type = value }

    var body: T?
        get() = payload
        set(value) { payload = value }
}
