/*
 * Telephone state of a user, mapped one to one onto the SOAP USER_TELEPHONE_STATUS constants of
 * the same names.
 */
package com.obmelix.jtel.events;

import de.calnotor.schemas.JTELStarface6SOAPService.USER_TELEPHONE_STATUS;

public enum UserTelephoneStatus {
    IDLE,
    RINGING,
    BUSY;

    public USER_TELEPHONE_STATUS toJtelStatus() {
        switch(this) {
            case IDLE: return USER_TELEPHONE_STATUS.IDLE;
            case RINGING: return USER_TELEPHONE_STATUS.RINGING;
            case BUSY: return USER_TELEPHONE_STATUS.BUSY;
            // Reached only if a constant is added without a case.
            default: throw new IllegalArgumentException("Improper usage of enum with value " + this);
        }
    }
}
