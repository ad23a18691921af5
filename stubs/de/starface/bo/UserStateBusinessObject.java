package de.starface.bo;

import standin.Pbx;

/** Stand-in for the STARFACE user state business object, on the stand-in PBX. */
public class UserStateBusinessObject {
	public UserState getUserState(int accountId) {
		Pbx.User user = Pbx.user(accountId);
		return new UserState(user.dnd, user.state);
	}

	/** A user's do-not-disturb setting and telephony state. */
	public static class UserState {
		private final boolean doNotDisturbSetting;
		private final TelephonyState telephonyState;

		public UserState(boolean doNotDisturbSetting, TelephonyState telephonyState) {
			this.doNotDisturbSetting = doNotDisturbSetting;
			this.telephonyState = telephonyState;
		}

		public boolean isDoNotDisturbSetting() {
			return doNotDisturbSetting;
		}

		public TelephonyState getTelephonyState() {
			return telephonyState;
		}
	}
}
