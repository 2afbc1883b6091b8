/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.base.types.typesystem;

import com.google.inject.Singleton;
import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.Type;
import com.yakindu.base.types.TypeSpecifier;

import org.eclipse.emf.ecore.resource.Resource;

/**
 * The primitive types, held in a resource of their own, as a type library is.
 */
@Singleton
public class GenericTypeSystem implements ITypeSystem, ITypeValueProvider {

	private static final com.yakindu.base.types.Package TYPES = HostModel.create("Package");

	static {
		TYPES.setName("types");
		for (String name : new String[] { VOID, INTEGER, REAL, BOOLEAN, STRING, ANY }) {
			Type type = HostModel.create("Type");
			type.setName(name);
			TYPES.getMember().add(type);
		}
		Resource resource = HostModel.RESOURCES.createResource(org.eclipse.emf.common.util.URI.createURI("host:/types"));
		resource.getContents().add(TYPES);
	}

	@Override
	public Type getType(String name) {
		return (Type) TYPES.getMember().stream().filter(t -> t.getName().equals(name)).findFirst().orElse(null);
	}

	@Override
	public boolean isSame(Type type, Type other) {
		return type != null && type == other;
	}

	@Override
	public boolean isSuperType(Type subtype, Type superType) {
		if (subtype == null) return false;
		if (isSame(subtype, superType)) return true;
		for (TypeSpecifier specifier : subtype.getSuperTypes()) {
			if (isSuperType(specifier.getType(), superType)) return true;
		}
		return false;
	}

	@Override
	public Object defaultValue(Type type) {
		if (isBoolean(type)) return Boolean.FALSE;
		if (isInteger(type)) return Long.valueOf(0);
		if (isReal(type)) return Double.valueOf(0);
		if (isString(type)) return "";
		return null;
	}
}
