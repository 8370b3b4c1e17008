package com.garrilix.common.network

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * The app's HTTP layer: posts JSON to [baseUrl] + path, reads the reply envelope {code, msg, data},
 * parses data with Gson and answers on the main thread. Code 200 is success; a transport failure is
 * reported with code -1.
 */
object ApiClient {

    /** Where the backend is: the system property walk.baseUrl, else this machine. */
    @JvmStatic
    var baseUrl: String = System.getProperty("walk.baseUrl") ?: "http://127.0.0.1:8866"

    @JvmStatic
    val gson = Gson()

    /**
     * A cached pool: idle threads are reused, and concurrent requests each get one.
     */
    private val executor = Executors.newCachedThreadPool()
    private val main = Handler(Looper.getMainLooper())

    fun interface Result<T> {
        fun onResult(code: Int, data: T?, msg: String)
    }

    @JvmStatic
    fun <T> post(path: String, params: Map<String, Any?>, type: Type, result: Result<T>) {
        executor.execute {
            // Stays -1 until the envelope is read, so any earlier failure reports -1.
            var code = -1
            var data: T? = null
            var msg: String
            try {
                // The path is appended as is; paths start with '/', so baseUrl must not end with
                // one.
                val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.connectTimeout = 10_000
                connection.readTimeout = 15_000
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.outputStream.use { it.write(gson.toJson(params).toByteArray()) }
                // A non-2xx status makes inputStream throw, so HTTP errors also report -1 with the
                // exception text.
                val reply = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
                val envelope = gson.fromJson(reply, JsonObject::class.java)
                // A reply without a code key also reports -1.
                code = envelope.get("code")?.asInt ?: -1
                msg = envelope.get("msg")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
                val body = envelope.get("data")
                // If data fails to parse, code keeps the envelope's value, msg becomes the
                // exception text and data stays null.
                if (body != null && !body.isJsonNull) data = gson.fromJson(body, type)
            } catch (e: Exception) {
                msg = e.toString()
            }
            // Exactly one result per call, posted on the main thread whether or not the call
            // succeeded.
            main.post { result.onResult(code, data, msg) }
        }
    }
}
