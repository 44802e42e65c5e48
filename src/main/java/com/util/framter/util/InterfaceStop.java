/*
 * Declares a single callback for stopping a service on request.
 */
package com.util.framter.util;

public interface InterfaceStop {
    void stopMyService();
}
