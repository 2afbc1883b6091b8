/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import com.yakindu.base.base.HostModel;

public interface BoolLiteral extends Literal {
	default boolean isValue() { return HostModel.<Boolean>get(this, "value"); }
	default void setValue(boolean value) { HostModel.set(this, "value", value); }
}
