/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.sct.model.sexec.naming;

public class DefaultNamingService implements INamingService {

	/** Every character that may not stand in an identifier becomes "_". */
	@Override
	public String asIdentifier(String name) {
		return name.replaceAll("[^A-Za-z0-9_]", "_");
	}
}
