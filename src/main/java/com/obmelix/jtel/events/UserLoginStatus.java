/*
 * User login state, mapped one to one onto the SOAP USER_LOGIN_STATUS constants of the same names,
 * PAUSE included.
 */
package com.obmelix.jtel.events;

import de.calnotor.schemas.JTELStarface6SOAPService.USER_LOGIN_STATUS;

public enum UserLoginStatus {
    LOGGED_IN,
    LOGGED_OUT,
    PAUSE;

    public USER_LOGIN_STATUS toJtelStatus() {
        switch(this) {
            case LOGGED_IN: return USER_LOGIN_STATUS.LOGGED_IN;
            case LOGGED_OUT: return USER_LOGIN_STATUS.LOGGED_OUT;
            case PAUSE: return USER_LOGIN_STATUS.PAUSE;
            // Reached only if a constant is added without a case.
            default: throw new IllegalArgumentException("Improper usage of enum with value " + this);
        }
    }
}
