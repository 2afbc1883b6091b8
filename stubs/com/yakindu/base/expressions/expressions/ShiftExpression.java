/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import com.yakindu.base.base.HostModel;

public interface ShiftExpression extends BinaryExpression {
	default ShiftOperator getOperator() { return HostModel.get(this, "operator"); }
}
