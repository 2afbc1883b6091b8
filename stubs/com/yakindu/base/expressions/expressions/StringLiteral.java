/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import com.yakindu.base.base.HostModel;

public interface StringLiteral extends Literal {
	default String getValue() { return HostModel.get(this, "value"); }
	default void setValue(String value) { HostModel.set(this, "value", value); }
}
