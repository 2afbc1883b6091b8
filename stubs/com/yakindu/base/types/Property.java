/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.types;

import com.yakindu.base.base.HostModel;

public interface Property extends TypedDeclaration {
	default boolean isConst() { return HostModel.<Boolean>get(this, "const"); }
	default void setConst(boolean value) { HostModel.set(this, "const", value); }
	default boolean isStatic() { return HostModel.<Boolean>get(this, "static"); }
	default void setStatic(boolean value) { HostModel.set(this, "static", value); }
	default Expression getInitialValue() { return HostModel.get(this, "initialValue"); }
	default void setInitialValue(Expression value) { HostModel.set(this, "initialValue", value); }
}
