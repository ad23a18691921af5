/*
 * Records one user logging in to or out of a group and converts it into a SOAP
 * UserGroupLoginStatusEvent tagged USER_GROUP_LOGIN_STATUS.
 */
package com.obmelix.jtel.events;

import de.calnotor.schemas.JTELStarface6SOAPService.UserGroupLoginStatusEvent;

public class UserGroupLoginEvent implements JtelEvent<UserGroupLoginStatusEvent> {
    
    private UserGroupLoginStatus status;
    private int userId;
    private int groupId;

    public UserGroupLoginEvent(UserGroupLoginStatus status, int userId,
            int groupId) {
        super();
        this.status = status;
        this.userId = userId;
        this.groupId = groupId;
    }
    
    public UserGroupLoginStatus getStatus() {
        return status;
    }
    
    public int getUserId() {
        return userId;
    }
    
    public int getGroupId() {
        return groupId;
    }

    @Override
    public EventType getApiEventType() {
        return EventType.USER_GROUP_LOGIN_STATUS;
    }

    @Override
    public UserGroupLoginStatusEvent toApiEvent() {
        // The SOAP constructor takes the group id first, then the status mapped by
        // UserGroupLoginStatus.toJtelStatus, then the user id; a null status throws
        // NullPointerException here.
        return new UserGroupLoginStatusEvent(groupId, status.toJtelStatus(), userId);
    }

    @Override
    public String toString() {
        return "Group login event for " + userId + ": " + status + " in group " + groupId;
    }
}
