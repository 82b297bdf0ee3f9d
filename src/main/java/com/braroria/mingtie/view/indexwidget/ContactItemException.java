/*
 * Checked exception for the index widget package, built with or without a message.
 */
package com.braroria.mingtie.view.indexwidget;

public class ContactItemException extends Exception {

    public ContactItemException() {
        super();
    }

    public ContactItemException(String message) {
        super(message);
    }

}
