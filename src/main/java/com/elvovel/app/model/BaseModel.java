/*
 * Holds the state and message fields that each subclass inherits alongside its own payload.
 */
package com.elvovel.app.model;

public class BaseModel {
    public String state;
    public String message;

}
