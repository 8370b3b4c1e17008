/*
 * Stand-in for JetpackMvvm's network state (not served): on first use it follows the default network
 * and posts whether one is there; a fragment observes it while its view lives.
 */
package me.hgj.jetpackmvvm.network.manager

import android.net.ConnectivityManager
import android.net.Network
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.garrilix.common.app.AdShowState

class NetState(val isSuccess: Boolean = true)

class NetStateLiveData : MutableLiveData<NetState>() {
    fun observeInFragment(fragment: Fragment, observer: Observer<NetState>) = observe(fragment.viewLifecycleOwner, observer)
}

class NetworkStateManager private constructor() {
    val mNetworkStateCallback = NetStateLiveData()

    init {
        AdShowState.appContext.getSystemService(ConnectivityManager::class.java)
            .registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = mNetworkStateCallback.postValue(NetState(true))

                override fun onLost(network: Network) = mNetworkStateCallback.postValue(NetState(false))
            })
    }

    companion object {
        val instance by lazy { NetworkStateManager() }
    }
}
