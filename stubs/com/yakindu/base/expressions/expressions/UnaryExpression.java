/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.Expression;

public interface UnaryExpression extends Expression {
	default Expression getOperand() { return HostModel.get(this, "operand"); }
	default void setOperand(Expression value) { HostModel.set(this, "operand", value); }
	default org.eclipse.emf.common.util.Enumerator getOperator() { return HostModel.get(this, "operator"); }
	default void setOperator(org.eclipse.emf.common.util.Enumerator value) { HostModel.set(this, "operator", value); }
}
