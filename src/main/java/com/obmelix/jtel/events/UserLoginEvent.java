/*
 * Records a change in a user's login state (logged in, logged out or paused) and converts it into
 * a SOAP UserLoginStatusEvent tagged USER_LOGIN_STATUS.
 */
package com.obmelix.jtel.events;

import de.calnotor.schemas.JTELStarface6SOAPService.UserLoginStatusEvent;

public class UserLoginEvent implements JtelEvent<UserLoginStatusEvent> {
    private UserLoginStatus status;
    private int userId;
    
    public UserLoginEvent(UserLoginStatus status, int userId) {
        super();
        this.status = status;
        this.userId = userId;
    }
    
    public UserLoginStatus getStatus() {
        return status;
    }
    
    public int getUserId() {
        return userId;
    }

    @Override
    public EventType getApiEventType() {
        return EventType.USER_LOGIN_STATUS;
    }

    @Override
    public UserLoginStatusEvent toApiEvent() {
        // The status is mapped through UserLoginStatus.toJtelStatus, so it must be non-null when
        // converting.
        return new UserLoginStatusEvent(status.toJtelStatus(), userId);
    }

    @Override
    public String toString() {
        return "User login event for " + userId + ": " + status;
    }
    
}
