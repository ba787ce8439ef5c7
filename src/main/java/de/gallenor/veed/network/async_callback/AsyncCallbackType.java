package de.gallenor.veed.network.async_callback;

/**
 * Enum used to specify calls
 */
public enum AsyncCallbackType {

}
