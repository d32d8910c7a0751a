package com.renmevan.app.sync

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

/**
 * Watches the default network: tells the listener when it comes or goes, and answers whether the
 * device is connected now.
 */
class NetworkMonitor(context: Context) {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    var onConnectivityChangeListener: ((Boolean) -> Unit)? = null

    init {
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { onConnectivityChangeListener?.invoke(true) }
            override fun onLost(network: Network) { onConnectivityChangeListener?.invoke(false) }
        })
    }

    @Suppress("DEPRECATION")
    fun checkCurrentConnectivity(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
