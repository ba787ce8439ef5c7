package de.gallenor.veed.network.async_callback;

import java.util.HashMap;

/**
 * One method receives the results of many calls, so implementations must branch on the type and
 * cast the map values.
 */
public interface AsyncCallback {

    /**
     * Delivers the result of an asynchronous call.
     * @param callbackType Specifies the type of this callback. Implementations of the callback function
     *                     must check the type, as this callback function is used by multiple calls.
     * @param parameters Parameters that are passed to the callback function. Possible keys and
     *                   values depend on the callback type.
     */
    void callback(AsyncCallbackType callbackType, HashMap<AsyncCallbackParameterKey, Object> parameters);

}
