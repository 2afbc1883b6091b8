/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.Expression;

public interface TryExpression extends Expression {
	default Expression getTryExpression() { return HostModel.get(this, "tryExpression"); }
	default void setTryExpression(Expression value) { HostModel.set(this, "tryExpression", value); }
	default Expression getFinallyExpression() { return HostModel.get(this, "finallyExpression"); }
	default void setFinallyExpression(Expression value) { HostModel.set(this, "finallyExpression", value); }
}
