package de.vertico.starface.persistence.connector;

import de.vertico.starface.persistence.databean.config.phone.PhoneBean;

import java.util.ArrayList;
import java.util.List;

import standin.Pbx;

/** Stand-in for the STARFACE database connector: the phones of an account of the stand-in PBX. */
public class CATConnectorPGSQL {
	public List<PhoneBean> getPhoneList4AccountId(int accountId) {
		return new ArrayList<>(Pbx.user(accountId).phones);
	}
}
