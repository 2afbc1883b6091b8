/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.types;

import com.yakindu.base.base.HostModel;

public interface TypedElement extends org.eclipse.emf.ecore.EObject {
	default TypeSpecifier getTypeSpecifier() { return HostModel.get(this, "typeSpecifier"); }
	default void setTypeSpecifier(TypeSpecifier value) { HostModel.set(this, "typeSpecifier", value); }
	default Type getType() {
		TypeSpecifier typeSpecifier = getTypeSpecifier();
		return typeSpecifier == null ? null : typeSpecifier.getType();
	}
}
