/*
 * Builds checksum text for users by appending six fields of each user in iteration order, with no
 * separator between fields or users.
 */
package com.obmelix.jtel.helper;

import de.calnotor.schemas.JTELStarface6SOAPService.User;

import java.util.Collection;

public class UserChecksumCalculator extends ChecksumCalculator<User> {
	@Override
	public String calculateChecksumData(Collection<User> data){
		// Fails fast on a null collection; an empty one yields empty text, which still gets
		// hashed.
		if(data == null) throw new NullPointerException("Users must not be null to calculate checksum");
		StringBuilder builder = new StringBuilder();
		for(User user: data){
			// A null field is appended as the text "null", so it still changes the hash.
			builder
				.append(user.getLoginId())
				.append(user.getFirstName())
				.append(user.getName())
				.append(user.getEmail())
				.append(user.getTel())
				.append(user.getIsAdmin());
		}
		return builder.toString();
	}
}
