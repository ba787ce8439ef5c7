package de.gallenor.veed.videocache

import android.content.Context

object ProxyCacheServer {
    private var proxyCache: HttpProxyCacheServer? = null

    // Lazily creates the shared proxy on first use
    fun getProxy(context: Context): HttpProxyCacheServer {
        // Later calls return this same instance and ignore their context argument.
        if (proxyCache == null)
        {
            proxyCache = HttpProxyCacheServer(context)
        }
        return proxyCache!!
    }
}
