/*
 * Translates PBX call events and Starface bus events into JTEL events and queues them on an
 * EventSender. onCallEvent gives transfer, pickup and forward events their own event types and
 * returns early; every other call event becomes a UserTelephoneEvent. Group-setting,
 * telephony-state and do-not-disturb changes become group-login or user-login events. A DND change
 * for an account without a usable phone also hands the account's group memberships to the group
 * handler. configure must supply the EventSender before any sending handler runs.
 */
package com.obmelix.starface.jtel.components;

import com.obmelix.jtel.events.CallForwardingEvent;
import com.obmelix.jtel.events.CallPickingEvent;
import com.obmelix.jtel.events.CallTransferingEvent;
import com.obmelix.jtel.events.ForwardEventType;
import com.obmelix.jtel.events.UserGroupLoginEvent;
import com.obmelix.jtel.events.UserGroupLoginStatus;
import com.obmelix.jtel.events.UserLoginEvent;
import com.obmelix.jtel.events.UserLoginStatus;
import com.obmelix.jtel.events.UserTelephoneEvent;
import com.obmelix.jtel.events.UserTelephoneStatus;
import com.obmelix.jtel.performable.EventSender;
import com.obmelix.oci.events.call.CallEvent;
import com.obmelix.oci.events.call.ConnectEvent;
import com.obmelix.oci.events.call.ForwardEvent;
import com.obmelix.oci.events.call.HangupEvent;
import com.obmelix.oci.events.call.PickupEvent;
import com.obmelix.oci.events.call.RingbackEvent;
import com.obmelix.oci.events.call.RingingEvent;
import com.obmelix.oci.events.call.TransferEvent;
import com.obmelix.oci.events.group.GroupCallEvent;
import com.obmelix.oci.events.queue.QueueCallEvent;
import com.obmelix.oci.models.participants.Account;
import com.obmelix.oci.pbx.starface.OciComponent;

import de.starface.bo.events.NewGroupSettingsEvent;
import de.starface.ch.processing.bo.api.events.TelephonyStateChangedEvent;
import de.starface.core.component.annotation.ComponentField;
import de.starface.integration.uci.java.v30.types.GroupSetting;
import de.vertico.starface.persistence.connector.CATConnectorPGSQL;
import de.vertico.starface.persistence.connector.GroupHandler;
import de.vertico.starface.persistence.connector.PersonAndAccountHandler;
import de.vertico.starface.persistence.connector.events.DoNotDistrubSettingChangedEvent;
import de.vertico.starface.persistence.databean.config.phone.PhoneBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bushe.swing.event.annotation.EventSubscriber;

/**
 * Receives events of groups and users, transforms grabbed data into proper JTEL format and
 * sends them to JTEL server
 */
public class JtelEventDispatcher extends OciComponent {

    /**
     * Stays null until configure is called, so the sending handlers depend on that call having
     * happened first.
     */
    private EventSender eventSender;

    @ComponentField
    CATConnectorPGSQL catcon;

    @ComponentField
    PersonAndAccountHandler personAndAccountHandler;

    @ComponentField
    GroupHandler groupHandler;

    @Override
    public void onCallEvent(CallEvent event) {
        // grab connected user id
        int connectedUserAccountId = 0;
        if(event.getCall().getRemote() instanceof Account){
            Account remoteAccount = (Account) event.getCall().getRemote();
            connectedUserAccountId = (int) remoteAccount.getId();
        }

        // call transfer
        if (event instanceof TransferEvent) {
            TransferEvent transferEvent = (TransferEvent) event;
            // Stays 0 when the transfer target is not an Account, while the target's number is
            // still sent as given.
            int destinationAccountId = 0;
            if (transferEvent.getTarget() instanceof Account) {
                Account targetAccount = (Account) transferEvent.getTarget();
                destinationAccountId = (int) targetAccount.getId();
            }
            // Only the remote number is normalised here; the target number is passed unchanged.
            eventSender.addEvent(new CallTransferingEvent(
                    getValidCallNumber(transferEvent.getCall().getRemote().getNumber()),
                    transferEvent.getCall().getId(), null, (int) transferEvent.getAccount().getId(), transferEvent.getTarget().getNumber(), destinationAccountId));
            // Returning here keeps a transfer from also producing a UserTelephoneEvent below; the
            // pickup and forward branches return for the same reason.
            return;

            // call pickup
        } else if (event instanceof PickupEvent) {
            PickupEvent pickupEvent = (PickupEvent) event;
            // The call id is passed in two argument positions, along with the picking account's id
            // and the pickup source's id.
            eventSender.addEvent(new CallPickingEvent(
                    getValidCallNumber(pickupEvent.getCall().getRemote().getNumber()),
                    pickupEvent.getAccount().getId(), pickupEvent.getCall().getId(), pickupEvent.getSource().getId(), pickupEvent.getCall().getId()));
            return;

            // call forwarding (busy, timeout, unconditional)
        } else if (event instanceof ForwardEvent) {
            ForwardEvent forwardEvent = (ForwardEvent) event;
            ForwardEventType eventType;
            // Maps PBX forward kinds to JTEL kinds: busy to BUSY_REDIRECTED, timeout to
            // TIMEOUT_REDIRECTED, unconditional to ALWAYS_REDIRECTED.
            switch (forwardEvent.getType()) {
                case FORWARD_BUSY:
                    eventType = ForwardEventType.BUSY_REDIRECTED;
                    break;
                case FORWARD_TIMEOUT:
                    eventType = ForwardEventType.TIMEOUT_REDIRECTED;
                    break;
                case FORWARD_UNCONDITIONAL:
                    eventType = ForwardEventType.ALWAYS_REDIRECTED;
                    break;
                default:
                    // Any other forward type is still reported, as UNKNOWN, rather than dropped.
                    eventType = ForwardEventType.UNKNOWN;
                    break;
            }

            // event for forwarded account
            eventSender.addEvent(new CallForwardingEvent(eventType, (int) forwardEvent.getAccount().getId(), null, getValidCallNumber(forwardEvent.getCall().getRemote().getNumber()), connectedUserAccountId, forwardEvent.getTarget().getNumber()));
            return;
        }

        // user telephone events
        // UserTelephoneStatus.RINGING
        // UserTelephoneStatus.BUSY
        // UserTelephoneStatus.IDLE
        UserTelephoneStatus userTelephoneStatus = null;
        if (event instanceof RingingEvent) {
            userTelephoneStatus = UserTelephoneStatus.RINGING;
        } else if (event instanceof RingbackEvent) {
            // A ringback event, where the account's outgoing call is ringing at the far end,
            // counts as BUSY, the same as a connected call.
            userTelephoneStatus = UserTelephoneStatus.BUSY;
        } else if (event instanceof ConnectEvent) {
            userTelephoneStatus = UserTelephoneStatus.BUSY;
        } else if (event instanceof HangupEvent) {
            userTelephoneStatus = UserTelephoneStatus.IDLE;
        }
        eventSender.addEvent(new UserTelephoneEvent(userTelephoneStatus, (int) event.getAccount().getId(), getValidCallNumber(event.getCall().getRemote().getNumber()), connectedUserAccountId, event.getCall().getId()));
    }

    /**
     * Group and queue call events send nothing; only per-account call events reach JTEL.
     */
    @Override
    public void onGroupCallEvent(GroupCallEvent groupCallEvent) {
    }

    @Override
    public void onQueueCallEvent(QueueCallEvent queueCallEvent) {
    }

    @EventSubscriber
    public void onNewGroupSettingsEvent(NewGroupSettingsEvent event) {
        // Every group setting in the event yields one UserGroupLoginEvent for this same account.
        int userId = event.getAccountId();
        for (GroupSetting setting : event.getGroupSettings()) {
            Integer groupId;
            try {
                // The setting id arrives as a string; a non-numeric id is logged and only that
                // setting is skipped, and the remaining settings are still sent.
                groupId = new Integer(setting.getId());
            } catch (NumberFormatException nfe) {
                log.error("Unable to parse group id", nfe);
                continue;
            }
            UserGroupLoginStatus status = setting.isLoggedOn() ? UserGroupLoginStatus.LOGGED_IN : UserGroupLoginStatus.LOGGED_OUT;
            eventSender.addEvent(new UserGroupLoginEvent(status, userId, groupId));
        }
    }

    @EventSubscriber
    public void onTelephonyStateChangedEvent(TelephonyStateChangedEvent event) {
        //ignore non relevant accounts
        if (!isUserEvent(event)) return;

        // AVAILABLE becomes PAUSE when DND is on and LOGGED_IN otherwise; UNAVAILABLE becomes
        // LOGGED_OUT; any other state sends nothing.
        switch (event.getTelephonyState()) {
            case AVAILABLE:
                UserLoginStatus loginStatus = isUserDND(event.getAccountId())? UserLoginStatus.PAUSE  :  UserLoginStatus.LOGGED_IN;
                eventSender.addEvent(new UserLoginEvent(loginStatus, event.getAccountId()));
                break;
            case UNAVAILABLE:
                eventSender.addEvent(new UserLoginEvent(UserLoginStatus.LOGGED_OUT, event.getAccountId()));
                break;
        }
    }

    private boolean  isUserEvent(TelephonyStateChangedEvent event) {
        // Only PERSON accounts pass, so state changes of other account types are ignored.
        PersonAndAccountHandler.AccountType accountType =  personAndAccountHandler.getAccountTypeByAccountId(event.getAccountId());
        return accountType == PersonAndAccountHandler.AccountType.PERSON;
    }

    private boolean isUserDND(int accountId) {
        return personAndAccountHandler.getDNDStateForAccountId(accountId);
    }

    @EventSubscriber
    public void onDndSettingChangedEvent(DoNotDistrubSettingChangedEvent event) {
        UserLoginStatus loginStatus;

        // Without an active non-FMC phone the user is reported LOGGED_OUT whatever the DND flag
        // says, and its group memberships are changed first; otherwise DND on gives PAUSE and DND
        // off gives LOGGED_IN.
        if (!userHasPhones(event.getAccountId())) {
            loginStatus = UserLoginStatus.LOGGED_OUT;
            logOffUserFromAllGroups(event.getAccountId());
        } else {
            loginStatus = event.isDoNotDisturbSetting() ? UserLoginStatus.PAUSE : UserLoginStatus.LOGGED_IN;
        }
        eventSender.addEvent(new UserLoginEvent(loginStatus, event.getAccountId()));
    }

    private boolean userHasPhones(int userAccountId) {
        // Returns true at the first phone that is neither FMC nor inactive; an empty list, or a
        // list holding only FMC or inactive phones, gives false.
        List<PhoneBean> phoneList = catcon.getPhoneList4AccountId(userAccountId);
        for (PhoneBean phone : phoneList) {
            if (phone.isFMC()) continue;
            if (!phone.isActive()) continue;
            return true;
        }
        return false;
    }

    private void logOffUserFromAllGroups(int accountId) {
        List<Integer> emptyList = Collections.emptyList();
        // The account's current group ids are copied into a new list and passed as the third
        // argument, with an empty list as the second.
        List<Integer> groups = new ArrayList<>(groupHandler.getGroupsWhereAccountIsMember(accountId));
        groupHandler.changeGroupAssignmentsForAccount(accountId, emptyList, groups);
    }

    public void configure(EventSender eventSender) {
        this.eventSender = eventSender;
    }

    /**
     * Example: " +49 (0)30/123-45 " is trimmed, loses the leading plus, then loses spaces,
     * parentheses and separators, giving "4903012345".
     */
    private String getValidCallNumber(String s) {
        String checkNumber = s.trim();

        // Tests the trimmed value, so whitespace-only input also comes back as "0".
        if (checkNumber.isEmpty() || checkNumber.equals("0")) {
            return "0";
        }

        // Only a plus at the very start is removed, and that happens before the character cleanup.
        if (checkNumber.startsWith("+")) {
            checkNumber = checkNumber.substring(1);
        }

        // Removes whitespace, parentheses, dots, slashes and hyphens anywhere in the number.
        checkNumber = checkNumber.replaceAll("[\\s()./-]", "");

        // Dropping the international "00" prefix makes "0049 30 123" and "+49 30 123" both yield
        // "4930123".
        if (checkNumber.startsWith("00")) {
            checkNumber = checkNumber.substring(2);
        }
        return checkNumber;
    }
}
