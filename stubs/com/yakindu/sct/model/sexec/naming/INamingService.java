/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.sct.model.sexec.naming;

import com.google.inject.ImplementedBy;

@ImplementedBy(DefaultNamingService.class)
public interface INamingService {
	String asIdentifier(String name);
}
