/*
 * Wraps the number string in PhoneNumber at construction, so getIntPhoneNumber is never null,
 * though its number may be.
 */
package de.vertico.starface.persistence.databean.core;

/** Stand-in for the STARFACE full user record. */
public class ExtendedUserData extends UserData {
	private final String loginNumber;
	private final String firstName;
	private final String familyName;
	private final String email;
	private final PhoneNumber intPhoneNumber;

	public ExtendedUserData(int accountId, String loginNumber, String firstName, String familyName, String email,
			String intPhoneNumber) {
		super(accountId);
		this.loginNumber = loginNumber;
		this.firstName = firstName;
		this.familyName = familyName;
		this.email = email;
		this.intPhoneNumber = new PhoneNumber(intPhoneNumber);
	}

	public String getLoginNumber() {
		return loginNumber;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getFamilyName() {
		return familyName;
	}

	public String getEmail() {
		return email;
	}

	public PhoneNumber getIntPhoneNumber() {
		return intPhoneNumber;
	}

	/** The user's internal phone number. */
	public static class PhoneNumber {
		private final String phoneNumber;

		public PhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}
	}
}
