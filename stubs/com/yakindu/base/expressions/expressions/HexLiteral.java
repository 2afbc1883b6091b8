/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import com.yakindu.base.base.HostModel;

public interface HexLiteral extends Literal {
	default long getValue() { return HostModel.<Long>get(this, "value"); }
	default void setValue(long value) { HostModel.set(this, "value", value); }
}
