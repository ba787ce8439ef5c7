/*
 * Loads the native library native-lib through ReLinker and exposes key strings returned by its
 * external functions. initialize sets libInitialized on success and reports through a
 * SingleObserver; on failure it logs a Firebase event and signals an error. The three async
 * getters call initialize each time and post the result to the main thread. getLakeKey and
 * getRandomSeedKey are synchronous and return an empty string until a load has succeeded. Calling
 * an external function before the library is linked would fail, so each shown path either checks
 * the flag or waits for initialize.
 */
package de.gallenor.veed.entities

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.getkeepsafe.relinker.ReLinker
import com.google.common.base.Charsets
import com.google.common.hash.Hashing

import de.gallenor.veed.core.AppController

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.Random

object Keys {
    private external fun lake(): String
    private external fun lakeST(): String
    private external fun usercST(): String
    internal external fun userc(): String
    internal external fun places(): String
    internal external fun brazeKey(): String
    private external fun brazeKeyST(): String
    private external fun apiKeyST(): String
    private external fun apiKey(): String
    private external fun getSeedKeyST(): HashMap<String, String>

    /**
     * Set only by a successful load and never reset; the synchronous getters read it to avoid
     * calling unlinked natives.
     */
    internal var libInitialized = false

    /**
     * The observer is not promised main-thread callbacks, and its onSubscribe is never invoked
     * here.
     */
    fun initialize(context: Context, observer: SingleObserver<Boolean>) {
        val linkerListener = object : ReLinker.LoadListener {
            override fun success() {
                libInitialized = true
                observer.onSuccess(true)
            }

            // Details from t are not forwarded; the observer gets a generic Throwable, and an
            // event with an empty Bundle is logged.
            override fun failure(t: Throwable) {
                val data = Bundle()
                AppController.getInstance().logFirebaseEvent(context,"Error_loading_native-lib", data)
                observer.onError(Throwable("error"))
            }
        }

        try {
            // recursively() makes ReLinker load native-lib's dependencies as well; an exception
            // thrown here is handled the same way as a failure reported to the listener.
            ReLinker.log { message -> Log.v("ReLinker", message) }
                .recursively()
                .loadLibrary(context, "native-lib", linkerListener)
        } catch (e: Exception) {
            val data = Bundle()
            AppController.getInstance().logFirebaseEvent(context,"Error_loading_native-lib", data)
            observer.onError(Throwable("error"))
        }
    }

    /**
     * Each call re-runs initialize; on success it reads userc() and delivers it on the main
     * thread, and errors are posted there too.
     */
    fun getUsercentricsKey(context: Context, observer: SingleObserver<String>){
        this.initialize(context, object: SingleObserver<Boolean>{
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(t: Boolean) {
                val mainLooper = Handler(Looper.getMainLooper())
                mainLooper.post({
                    observer.onSuccess(userc())
                })
            }

            override fun onError(e: Throwable) {
                val mainLooper = Handler(Looper.getMainLooper())
                mainLooper.post({
                    observer.onError(e)
                })
            }

        })
    }

    /**
     * Same flow as getUsercentricsKey, but it delivers places().
     */
    fun getPlacesKey(context: Context, observer: SingleObserver<String>){
        this.initialize(context, object: SingleObserver<Boolean>{
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(t: Boolean) {
                val mainLooper = Handler(Looper.getMainLooper())
                mainLooper.post({
                    observer.onSuccess(places())
                })
            }

            override fun onError(e: Throwable) {
                val mainLooper = Handler(Looper.getMainLooper())
                mainLooper.post({
                    observer.onError(e)
                })
            }

        })
    }

    /**
     * Same flow as getUsercentricsKey, but it delivers brazeKey().
     */
    fun getBrazeKey(context: Context, observer: SingleObserver<String>){
        this.initialize(context, object: SingleObserver<Boolean>{
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(t: Boolean) {
                val mainLooper = Handler(Looper.getMainLooper())
                mainLooper.post({
                    observer.onSuccess(brazeKey())
                })
            }

            override fun onError(e: Throwable) {
                val mainLooper = Handler(Looper.getMainLooper())
                mainLooper.post({
                    observer.onError(e)
                })
            }

        })
    }

    /**
     * Returns an empty string instead of calling lake() when no load has succeeded yet.
     */
    fun getLakeKey(): String {
        if (!libInitialized) {
            return ""
        }
        return lake()
    }

    // Hashes the seed with a randomly picked native seed key and appends that key's id
    fun getRandomSeedKey(seed: String): String {
        if (!libInitialized) {
            return ""
        }
        val seedKeys = getSeedKeyST()
        val keyIds = ArrayList(seedKeys.keys)
        // Picks one id uniformly; for example, with ids [a, b, c], nextInt(3) returning 1 selects
        // b.
        val keyId = keyIds[Random().nextInt(keyIds.size)]
        val seedKey = seedKeys.get(keyId)
        // The seed is concatenated with the key value and hashed as UTF-8 with SHA-256; a null key
        // value would be appended as the text null.
        val seedValue = Hashing.sha256()
            .newHasher()
            .putString(seed + seedKey, Charsets.UTF_8)
            .hash()
        // HashCode.toString gives lowercase hex, so the result is 64 hex characters, a dot, then
        // the chosen key id.
        return "$seedValue.$keyId"
    }
}
