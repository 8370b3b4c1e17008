package com.garrilix.common.network

/** Where a page's load stands. */
enum class Status { LOADING, SUCCESS, EMPTY, ERROR }

/** A load's state and, on success, its data; on error, the server's message. */
class Resource<T>(val status: Status, val data: T?, val message: String? = null) {
    companion object {
        @JvmStatic
        fun <T> loading(): Resource<T> = Resource(Status.LOADING, null)

        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data)

        /**
         * Empty and loading both carry null data, so only the status tells them apart.
         */
        @JvmStatic
        fun <T> empty(): Resource<T> = Resource(Status.EMPTY, null)

        /**
         * An error never carries data, and its message may itself be null.
         */
        @JvmStatic
        fun <T> error(message: String?): Resource<T> = Resource(Status.ERROR, null, message)
    }
}

/** A page whose failed load can be tried again. */
interface Retryable {
    fun retry()
}

/** A page's retry callback (a Retryable). */
interface RetryCallback : Retryable
