/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.base;

import com.yakindu.base.base.HostModel;

public interface NamedElement extends org.eclipse.emf.ecore.EObject {
	default String getName() { return HostModel.get(this, "name"); }
	default void setName(String value) { HostModel.set(this, "name", value); }
}
