/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import com.yakindu.base.base.HostModel;

public interface DoubleLiteral extends Literal {
	default double getValue() { return HostModel.<Double>get(this, "value"); }
	default void setValue(double value) { HostModel.set(this, "value", value); }
}
