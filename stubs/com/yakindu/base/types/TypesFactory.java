/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.types;

import com.yakindu.base.base.HostModel;

/**
 * Only four create methods are offered here, and eINSTANCE is a bare anonymous instance, whereas a
 * generated EMF factory has a create method for each concrete model class and a getTypesPackage
 * accessor.
 */
public interface TypesFactory {
	TypesFactory eINSTANCE = new TypesFactory() {
	};

	default ComplexType createComplexType() {
		return HostModel.create("ComplexType");
	}

	default Type createType() {
		return HostModel.create("Type");
	}

	default Package createPackage() {
		return HostModel.create("Package");
	}

	default TypeSpecifier createTypeSpecifier() {
		return HostModel.create("TypeSpecifier");
	}
}
