// Stand-in for the session-recording SDK's Smartlook: not the real SDK; records nothing. start() and stop() do nothing, so the state never reports recording; the project key is only kept in memory.
package com.cyvazo.android.core.api

class Smartlook private constructor() {
    val preferences: Preferences = Preferences()
    val state: State = State()

    fun start() {
    }

    fun stop() {
    }

    class Preferences {
        var projectKey: String? = null
    }

    class State {
        val status: Status = Status(isRecording = false)
    }

    class Status(val isRecording: Boolean)

    companion object {
        @JvmStatic
        val instance: Smartlook = Smartlook()
    }
}
