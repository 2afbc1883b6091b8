/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;


public interface LogicalAndExpression extends BinaryExpression {
	default org.eclipse.emf.common.util.Enumerator getOperator() { return LogicalOperator.AND; }
}
