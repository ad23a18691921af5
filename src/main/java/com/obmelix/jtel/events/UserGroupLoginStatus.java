/*
 * Group membership state, mapped one to one onto the SOAP USER_GROUP_LOGIN_STATUS constants of the
 * same names.
 */
package com.obmelix.jtel.events;

import de.calnotor.schemas.JTELStarface6SOAPService.USER_GROUP_LOGIN_STATUS;

public enum UserGroupLoginStatus {
    LOGGED_IN,
    LOGGED_OUT;

    public USER_GROUP_LOGIN_STATUS toJtelStatus() {
        switch(this) {
            case LOGGED_IN: return USER_GROUP_LOGIN_STATUS.LOGGED_IN;
            case LOGGED_OUT: return USER_GROUP_LOGIN_STATUS.LOGGED_OUT;
            // Reached only if a constant is added without a case.
            default: throw new IllegalArgumentException("Improper usage of enum with value " + this);
        }
    }
}
