/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.base.types.typesystem;

import com.google.inject.ImplementedBy;
import com.yakindu.base.types.Type;

@ImplementedBy(GenericTypeSystem.class)
public interface ITypeSystem {
	String VOID = "void";
	String INTEGER = "integer";
	String REAL = "real";
	String BOOLEAN = "boolean";
	String STRING = "string";
	String ANY = "any";

	Type getType(String name);

	boolean isSame(Type type, Type other);

	boolean isSuperType(Type subtype, Type superType);

	default boolean isInteger(Type type) {
		return isSame(type, getType(INTEGER));
	}

	default boolean isReal(Type type) {
		return isSame(type, getType(REAL));
	}

	default boolean isBoolean(Type type) {
		return isSame(type, getType(BOOLEAN));
	}

	default boolean isString(Type type) {
		return isSame(type, getType(STRING));
	}
}
