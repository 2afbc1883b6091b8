/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.Argument;
import com.yakindu.base.types.Expression;
import org.eclipse.emf.common.util.EList;

public interface ArgumentExpression extends Expression {
	default EList<Argument> getArguments() { return HostModel.list(this, "arguments"); }
}
