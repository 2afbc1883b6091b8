/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.base.types.typesystem;

import com.google.inject.ImplementedBy;
import com.yakindu.base.types.Type;

@ImplementedBy(GenericTypeSystem.class)
public interface ITypeValueProvider {
	/** The value a variable of the type starts with, or null where the type has none. */
	Object defaultValue(Type type);
}
