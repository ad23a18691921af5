/*
 * Lists the kinds of event this package emits and maps each to a SOAP EVENT_TYPE constant; every
 * event class reports one of these through getApiEventType.
 */
package com.obmelix.jtel.events;

import de.calnotor.schemas.JTELStarface6SOAPService.EVENT_TYPE;

public enum EventType {
    USER_LOGIN_STATUS,
    USER_GROUP_LOGIN_STATUS,
    USER_TELEPHONE_STATUS,
    USER_TELEPHONE_STATUS_EXTENDED,
    CALL_PICKUP,
    CALL_TRANSFER,
    CALL_LEG_ID_CHANGED,
    CALL_FORWARDING;
    
    public EVENT_TYPE toEventType() {
        switch(this) {
            case USER_GROUP_LOGIN_STATUS: return EVENT_TYPE.EVENT_TYPE_USER_GROUP_LOGIN_STATUS;
            case USER_LOGIN_STATUS: return EVENT_TYPE.EVENT_TYPE_USER_LOGIN_STATUS;
            case USER_TELEPHONE_STATUS: return EVENT_TYPE.EVENT_TYPE_USER_TELEPHONE_STATUS;
            case CALL_PICKUP: return EVENT_TYPE.EVENT_TYPE_CALL_PICKUP;
            case CALL_TRANSFER: return EVENT_TYPE.EVENT_TYPE_CALL_TRANSFER;
            case USER_TELEPHONE_STATUS_EXTENDED: return EVENT_TYPE.EVENT_TYPE_USER_TELEPHONE_STATUS_EXTENDED;
            // The names differ here: a leg id change maps to the PBX leg id change constant, and
            // forwarding maps to the call forwarded constant.
            case CALL_LEG_ID_CHANGED: return EVENT_TYPE.EVENT_TYPE_PBXLEGID_CHANGE;
            case CALL_FORWARDING: return EVENT_TYPE.EVENT_TYPE_CALL_FORWARDED;
            // Every current constant has a case, so this throws only if a constant is added
            // without one.
            default: throw new IllegalArgumentException("Improper usage of enum with value " + this);
        }
    }
}
