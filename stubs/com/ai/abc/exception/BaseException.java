package com.ai.abc.exception;

/**
 * Stand-in for the outside framework's base exception: only what this project calls.
 */
public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }
}
