/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.sct.model.sexec;

import com.yakindu.base.types.Expression;

public interface Execution extends Statement {
	default Expression getStatement() { return getExpression(); }
	default void setStatement(Expression value) { setExpression(value); }
}
