/*
 * Builds the list of ACD groups from the STARFACE group handler, turning each group's account id,
 * description and member account ids into one ACDGroup. The base class calls acquireData from its
 * constructor and from update, then computes the checksum over the returned list.
 */
package com.obmelix.starface.jtel.helper;

import com.obmelix.jtel.helper.ChecksumCalculator;
import com.obmelix.starface.jtel.exceptions.StarfaceDataInconsistentException;

import de.calnotor.schemas.JTELStarface6SOAPService.ACDGroup;
import de.starface.core.component.StarfaceComponentProvider;
import de.vertico.starface.persistence.connector.GroupHandler;
import de.vertico.starface.persistence.databean.core.Group;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;

public class GroupDataUpdater extends JtelDataUpdater<ACDGroup> {

	public GroupDataUpdater(ChecksumCalculator<ACDGroup> checksumCalculator, final boolean debug, final Log log)
			throws StarfaceDataInconsistentException {
		super(checksumCalculator, debug, log);
	}

	@Override
	protected List<ACDGroup> acquireData() throws StarfaceDataInconsistentException {
		GroupHandler groupHandler = StarfaceComponentProvider.getInstance().fetch(GroupHandler.class);

		List<ACDGroup> groups = new ArrayList<>();

		for (Group sfGroup : starfaceGroupList(groupHandler)) {
			final int[] memberArray = memberArrayOfStarfaceGroup(sfGroup, groupHandler);
			final int accountId = sfGroup.getAccountId();

			if (debug) {
				StringBuilder sb = new StringBuilder();
				sb.append("Fetched Group-Account:");
				sb.append(accountId);
				sb.append(" name:");
				sb.append(sfGroup.getDescription());
				sb.append(" members:");
				for (int member : memberArray) {
					sb.append(" ");
					sb.append(member);
				}
				log.debug(sb.toString());
			}

			// The check runs after the debug log, so a rejected group still shows in the log.
			// Throwing discards the whole list, and because update assigns data only after
			// acquireData returns, the previous data and checksum stay in place. Example: account
			// 999 gives "Invalid group account id:999".
			if (accountId < 1000) {
				throw new StarfaceDataInconsistentException("Invalid group account id:" + accountId);
			}

			final ACDGroup group = new ACDGroup(accountId, sfGroup.getDescription(), memberArray);

			groups.add(group);
		}

		return groups;
	}

	private List<Group> starfaceGroupList(GroupHandler groupHandler) {
		return groupHandler.getGroups();
	}

	private int[] memberArrayOfStarfaceGroup(Group sfGroup, GroupHandler groupHandler) {
		List<Integer> memberList = groupHandler.getAccountsForGroup(sfGroup.getAccountId());
		return intArrayFromIntegerList(memberList);
	}

	/**
	 * Unboxes each element in order; an empty list gives an empty array, and [1001, 1002] gives
	 * {1001, 1002}.
	 */
	private int[] intArrayFromIntegerList(final List<Integer> list) {
		int[] array = new int[list.size()];

		for (int i = 0; i < list.size(); i++) {
			array[i] = list.get(i);
		}

		return array;
	}
}
