/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.Expression;

public interface AssignmentExpression extends Expression {
	default Expression getVarRef() { return HostModel.get(this, "varRef"); }
	default void setVarRef(Expression value) { HostModel.set(this, "varRef", value); }
	default AssignmentOperator getOperator() { return HostModel.get(this, "operator"); }
	default void setOperator(AssignmentOperator value) { HostModel.set(this, "operator", value); }
	default Expression getExpression() { return HostModel.get(this, "expression"); }
	default void setExpression(Expression value) { HostModel.set(this, "expression", value); }
}
