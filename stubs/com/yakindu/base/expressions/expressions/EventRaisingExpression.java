/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.Expression;

public interface EventRaisingExpression extends Expression {
	default Expression getEvent() { return HostModel.get(this, "event"); }
	default void setEvent(Expression value) { HostModel.set(this, "event", value); }
	default Expression getValue() { return HostModel.get(this, "value"); }
	default void setValue(Expression value) { HostModel.set(this, "value", value); }
}
