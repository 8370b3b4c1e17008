package com.garrilix.common.utils

/** Keeps one instance, made from the first argument given. */
open class SingletonHolder<T, A>(private val creator: (A) -> T) {
    @Volatile
    private var instance: T? = null

    /**
     * Later calls skip the lock and their argument is ignored once the instance exists.
     */
    fun getInstance(arg: A): T = instance ?: synchronized(this) { instance ?: creator(arg).also { instance = it } }
}
