package de.vertico.starface.persistence.connector;

import de.starface.bo.events.NewGroupSettingsEvent;
import de.vertico.starface.persistence.databean.core.Group;

import java.util.ArrayList;
import java.util.List;

import org.bushe.swing.event.EventBus;

import standin.Pbx;

/** Stand-in for the STARFACE group handler, on the stand-in PBX's groups. */
public class GroupHandler {
	public List<Group> getGroups() {
		List<Group> groups = new ArrayList<>();
		for (Pbx.Group group : Pbx.groups.values()) {
			groups.add(new Group(group.id, group.description));
		}
		return groups;
	}

	public List<Integer> getAccountsForGroup(int groupAccountId) {
		return new ArrayList<>(Pbx.group(groupAccountId).members);
	}

	public List<Integer> getGroupsWhereAccountIsMember(int accountId) {
		List<Integer> groups = new ArrayList<>();
		for (Pbx.Group group : Pbx.groups.values()) {
			if (group.members.contains(accountId)) {
				groups.add(group.id);
			}
		}
		return groups;
	}

	/** Logs the account in to and out of the given groups, and publishes its new group settings. */
	public void changeGroupAssignmentsForAccount(int accountId, List<Integer> logIn, List<Integer> logOut) {
		for (int groupId : logIn) {
			Pbx.group(groupId).loggedOn.add(accountId);
		}
		for (int groupId : logOut) {
			Pbx.group(groupId).loggedOn.remove(accountId);
		}
		EventBus.publish(new NewGroupSettingsEvent(accountId, Pbx.groupSettings(accountId)));
	}
}
