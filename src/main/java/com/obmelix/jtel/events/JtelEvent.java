/*
 * Ties each event to its SOAP payload type T and its EventType tag.
 */
package com.obmelix.jtel.events;

public interface JtelEvent<T> {
    
    EventType getApiEventType();
    
    T toApiEvent();
}
