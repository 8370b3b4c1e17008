/* Stand-in for JetpackMvvm's view-model helper (not served): the class of the owner's first type argument. */
package me.hgj.jetpackmvvm.ext

import java.lang.reflect.ParameterizedType

@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM = (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as VM
