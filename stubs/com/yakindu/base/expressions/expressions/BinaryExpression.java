/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.Expression;

public interface BinaryExpression extends Expression {
	default Expression getLeftOperand() { return HostModel.get(this, "leftOperand"); }
	default void setLeftOperand(Expression value) { HostModel.set(this, "leftOperand", value); }
	default Expression getRightOperand() { return HostModel.get(this, "rightOperand"); }
	default void setRightOperand(Expression value) { HostModel.set(this, "rightOperand", value); }
	default org.eclipse.emf.common.util.Enumerator getOperator() { return HostModel.get(this, "operator"); }
	default void setOperator(org.eclipse.emf.common.util.Enumerator value) { HostModel.set(this, "operator", value); }
}
