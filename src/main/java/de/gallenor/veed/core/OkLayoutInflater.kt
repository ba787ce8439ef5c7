package de.gallenor.veed.core

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Inflates layouts of a view off the main thread and hands the result back on the main thread,
 * so long lists do not stall while item views build their content. A layout that cannot be
 * inflated off the main thread is inflated on it instead. Whether views use it at all is decided
 * by createAsync.
 */
class OkLayoutInflater(private val view: View) {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Inflates resId with parent's layout params (without attaching it) and calls callback with
     * the new view on the main thread.
     */
    fun inflate(resId: Int, parent: ViewGroup?, callback: (View) -> Unit) {
        val inflater = LayoutInflater.from(view.context).cloneInContext(view.context)
        executor.execute {
            val inflated: View? = try {
                inflater.inflate(resId, parent, false)
            } catch (e: RuntimeException) {
                null
            }
            mainHandler.post {
                callback(inflated ?: inflater.inflate(resId, parent, false))
            }
        }
    }

    companion object {
        private val executor: ExecutorService = Executors.newSingleThreadExecutor()

        /** When false, views inflate their layouts directly instead of through this class. */
        var createAsync: Boolean = true
            @JvmName("createAsyncValue") get
            @JvmName("createAsyncValue") set

        fun setCreateAsync(createAsync: Boolean) {
            this.createAsync = createAsync
        }
    }
}
