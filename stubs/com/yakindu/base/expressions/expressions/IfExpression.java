/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.Expression;

public interface IfExpression extends Expression {
	default Expression getCondition() { return HostModel.get(this, "condition"); }
	default void setCondition(Expression value) { HostModel.set(this, "condition", value); }
	default Expression getThen() { return HostModel.get(this, "then"); }
	default void setThen(Expression value) { HostModel.set(this, "then", value); }
	default Expression getElse() { return HostModel.get(this, "else"); }
	default void setElse(Expression value) { HostModel.set(this, "else", value); }
}
