package com.drateno.analytics.exception;

/**
 * The app's signature is not among the check_sign entries while the signature check is on.
 */
public class SignatureVerifyException extends Exception {
    /**
     * Yodo1Analytics.onCustomEvent catches this and drops the event.
     */
    public SignatureVerifyException() {
        super("The app's signature failed the analytics signature check");
    }
}
