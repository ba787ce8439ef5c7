/*
 * Records an activity to act on, given either as a Class or as a class-name string, with an
 * optional Bundle of extras, and matches it against a running activity's name and extras.
 */
package de.gallenor.veed.entities.backstack

import android.os.Bundle

class ActivityEvent() {
    private var action: String = ""
    private var aClass: Class<*>? = null
    private var aClassReflectionPath: String? = null
    var aBundle: Bundle? = null

    constructor(action: String, aClass: Class<*>, aBundle: Bundle? = null) : this() {
        this.action = action
        this.aClass = aClass
        this.aBundle = aBundle
    }

    constructor(action: String, aClassReflectionPath: String, aBundle: Bundle? = null) : this() {
        this.action = action
        this.aClassReflectionPath = aClassReflectionPath
        this.aBundle = aBundle
    }

    /**
     * Prefers the Class name; returns null when no target was set, so a no-arg instance matches no
     * name.
     */
    private fun getAClassPath(): String?{
        if(aClass != null)
            return aClass?.name
        else if (aClassReflectionPath != null)
            return aClassReflectionPath
        return null
    }

    // Same activity if the class path matches and every extra of this event's bundle is present with an equal value in the given bundle
    fun isSameActivityItem(activityName: String, bundle: Bundle? = null): Boolean{
        if(activityName == getAClassPath()){
            // If either bundle is null, extras are skipped and a name match alone counts; keys
            // only in the given bundle are ignored, so {id=1} matches {id=1, page=2}.
            if(aBundle != null && bundle != null){
                for (key in aBundle!!.keySet()) {
                    if(bundle!!.containsKey(key)){
                        if(aBundle!!.get(key) != bundle.get(key)){
                            return false
                        }
                    }else{
                        return false
                    }
                }
            }
            return true
        }
        return false
    }

    companion object {
        var FINISH_ACTIVITY = "FINISH_ACTIVITY"
    }
}
