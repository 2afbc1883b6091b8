/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.types;

import com.yakindu.base.base.HostModel;

public interface Event extends TypedDeclaration {
	default Direction getDirection() { return HostModel.get(this, "direction"); }
	default void setDirection(Direction value) { HostModel.set(this, "direction", value); }
}
