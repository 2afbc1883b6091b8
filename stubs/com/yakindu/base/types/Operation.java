/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.types;

import com.yakindu.base.base.HostModel;
import org.eclipse.emf.common.util.EList;

public interface Operation extends TypedDeclaration {
	default EList<Parameter> getParameters() { return HostModel.list(this, "parameters"); }
	default EList<TypeParameter> getTypeParameters() { return HostModel.list(this, "typeParameters"); }
	default Expression getImplementation() { return HostModel.get(this, "implementation"); }
	default void setImplementation(Expression value) { HostModel.set(this, "implementation", value); }
}
