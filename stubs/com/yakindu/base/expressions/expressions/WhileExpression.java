/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.Expression;

public interface WhileExpression extends Expression {
	default Expression getCondition() { return HostModel.get(this, "condition"); }
	default void setCondition(Expression value) { HostModel.set(this, "condition", value); }
	default Expression getBody() { return HostModel.get(this, "body"); }
	default void setBody(Expression value) { HostModel.set(this, "body", value); }
}
