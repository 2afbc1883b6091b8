/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.Expression;
import com.yakindu.base.types.Parameter;
import org.eclipse.emf.common.util.EList;

public interface LambdaExpression extends Expression {
	default EList<Parameter> getParameters() { return HostModel.list(this, "parameters"); }
	default Expression getExpression() { return HostModel.get(this, "expression"); }
	default void setExpression(Expression value) { HostModel.set(this, "expression", value); }
}
