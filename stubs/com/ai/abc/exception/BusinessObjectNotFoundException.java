package com.ai.abc.exception;

/**
 * Stand-in for the outside framework's exception for a business object that is not found:
 * only what this project calls. The message carries the class name and the id.
 */
public class BusinessObjectNotFoundException extends BaseException {

    public BusinessObjectNotFoundException(String className, String id) {
        super(className + " not found: " + id);
    }
}
