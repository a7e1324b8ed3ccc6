/*
 * Receives one EventMessage; EventDispatcher calls it for events under the key it was added with.
 */
package com.vivo.mobilead.util.event;

public interface EventListener {
    void onEvent(EventMessage message);
}
