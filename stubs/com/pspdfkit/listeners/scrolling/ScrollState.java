// Stand-in for the PDF SDK's ScrollState: not the real SDK; the scroll states.
package com.pspdfkit.listeners.scrolling;

public enum ScrollState {
    IDLE, DRAGGED, SETTLING
}
