/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.Expression;

public interface ConditionalExpression extends Expression {
	default Expression getCondition() { return HostModel.get(this, "condition"); }
	default void setCondition(Expression value) { HostModel.set(this, "condition", value); }
	default Expression getTrueCase() { return HostModel.get(this, "trueCase"); }
	default void setTrueCase(Expression value) { HostModel.set(this, "trueCase", value); }
	default Expression getFalseCase() { return HostModel.get(this, "falseCase"); }
	default void setFalseCase(Expression value) { HostModel.set(this, "falseCase", value); }
}
