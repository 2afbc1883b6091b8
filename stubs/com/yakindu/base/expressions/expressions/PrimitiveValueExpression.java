/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.Expression;

public interface PrimitiveValueExpression extends Expression {
	default Literal getValue() { return HostModel.get(this, "value"); }
	default void setValue(Literal value) { HostModel.set(this, "value", value); }
}
