// Stand-in for the PDF SDK's InvalidPasswordException: not the real SDK; thrown for a missing or wrong password.
package com.pspdfkit.exceptions;

import java.io.IOException;

public class InvalidPasswordException extends IOException {
    public InvalidPasswordException(String message) {
        super(message);
    }
}
