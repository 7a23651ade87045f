/*
 * Stand-in for the Facebook SDK's FacebookException.
 */
package com.facebook;

/**
 * Error reported by a Facebook operation.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
