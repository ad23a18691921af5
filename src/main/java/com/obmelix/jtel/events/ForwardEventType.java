/*
 * Classifies why a call was forwarded and maps the reason to the SOAP CALL_FORWARD_EVENT_TYPE.
 */
package com.obmelix.jtel.events;

import de.calnotor.schemas.JTELStarface6SOAPService.CALL_FORWARD_EVENT_TYPE;

public enum ForwardEventType {
    TIMEOUT_REDIRECTED,
    ALWAYS_REDIRECTED,
    BUSY_REDIRECTED,
    UNKNOWN;
    
    public CALL_FORWARD_EVENT_TYPE toEventType() {
        switch(this) {
            case ALWAYS_REDIRECTED: return CALL_FORWARD_EVENT_TYPE.CALL_FORWARD_UNCONDITIONAL;
            case BUSY_REDIRECTED: return CALL_FORWARD_EVENT_TYPE.CALL_FORWARD_BUSY;
            case TIMEOUT_REDIRECTED: return CALL_FORWARD_EVENT_TYPE.CALL_FORWARD_NO_ANSWER;
            // UNKNOWN, and any constant added without its own case, fall through to the SOAP
            // UNKNOWN value instead of throwing as the status enums do.
            default: return CALL_FORWARD_EVENT_TYPE.UNKNOWN;
        }
    }
}
