package com.garrilix.common.reference

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property held only weakly: it reads null once its value is collected. */
class KWeakReference<T>(value: T? = null) : ReadWriteProperty<Any?, T?> {
    private var ref = WeakReference(value)

    /**
     * This can read null at any time once nothing else holds the value.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = ref.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // Setting null makes every later read null.
        ref = WeakReference(value)
    }
}
