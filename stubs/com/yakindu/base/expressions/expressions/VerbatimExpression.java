/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.Expression;

public interface VerbatimExpression extends Expression {
	default String getCode() { return HostModel.get(this, "code"); }
	default void setCode(String value) { HostModel.set(this, "code", value); }
}
