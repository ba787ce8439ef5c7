/*
 * An empty enum of keys for the parameter maps passed to AsyncCallback.
 */
package de.gallenor.veed.network.async_callback;

public enum AsyncCallbackParameterKey {

}
