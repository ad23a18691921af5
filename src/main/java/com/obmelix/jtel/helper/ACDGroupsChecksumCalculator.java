package com.obmelix.jtel.helper;

import de.calnotor.schemas.JTELStarface6SOAPService.ACDGroup;

import java.util.Collection;

/**
 * Hashes the account id, name and user account ids of each group, in iteration order.
 */
public class ACDGroupsChecksumCalculator extends ChecksumCalculator<ACDGroup> {
	@Override
	public String calculateChecksumData(Collection<ACDGroup> data) {
		// An empty collection is allowed and yields an empty string.
		if(data == null) throw new NullPointerException("ACDGroups must not be null to calculate checksum");
		StringBuilder builder = new StringBuilder();
		for(ACDGroup group: data){
			// Each user account id is preceded by a comma, so changed ids never run together into
			// the same text; null fields appear as "null".
			builder.append(group.getAccountId());
			builder.append(group.getName());
			for(int loginId: group.getUserAccountIds()){
				builder.append(',').append(loginId);
			}
		}
		return builder.toString();
	}
}
