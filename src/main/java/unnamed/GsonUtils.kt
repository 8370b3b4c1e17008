/*
 * Serializes and parses JSON with the shared Gson instance from ApiClient.
 */
package unnamed

import com.garrilix.common.network.ApiClient

/** JSON through the app's Gson. */
object GsonUtils {

    @JvmStatic
    fun toJson(value: Any?): String = ApiClient.gson.toJson(value)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? = ApiClient.gson.fromJson(json, type)
}
