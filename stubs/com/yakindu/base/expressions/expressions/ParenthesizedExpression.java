/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.Expression;

public interface ParenthesizedExpression extends Expression {
	default Expression getExpression() { return HostModel.get(this, "expression"); }
	default void setExpression(Expression value) { HostModel.set(this, "expression", value); }
}
