/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.types;

import com.yakindu.base.base.HostModel;
import org.eclipse.emf.common.util.EList;

public interface Annotation extends org.eclipse.emf.ecore.EObject {
	default Type getType() { return HostModel.get(this, "type"); }
	default void setType(Type value) { HostModel.set(this, "type", value); }
	default EList<Expression> getArguments() { return HostModel.list(this, "arguments"); }
}
