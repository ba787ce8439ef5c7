/*
 * Pairs the text shown for a selectable entry with the code used in its place, so a choice can be
 * displayed one way and passed on as another value; both values can be replaced through setters.
 */
package de.gallenor.veed.entities;

public class SelectableSpinner {
    private String stringToDisplay;
    private String codeToSend;

    public SelectableSpinner(String stringToDisplay, String codeToSend)
    {
        this.stringToDisplay = stringToDisplay;
        this.codeToSend = codeToSend;
    }

    public String getStringToDisplay() {
        return stringToDisplay;
    }

    public void setStringToDisplay(String stringToDisplay) {
        this.stringToDisplay = stringToDisplay;
    }

    public String getCodeToSend() {
        return codeToSend;
    }

    public void setCodeToSend(String codeToSend) {
        this.codeToSend = codeToSend;
    }
}
