/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.types;

import com.yakindu.base.base.HostModel;

public interface Argument extends org.eclipse.emf.ecore.EObject {
	default Parameter getParameter() { return HostModel.get(this, "parameter"); }
	default void setParameter(Parameter value) { HostModel.set(this, "parameter", value); }
	default Expression getValue() { return HostModel.get(this, "value"); }
	default void setValue(Expression value) { HostModel.set(this, "value", value); }
}
