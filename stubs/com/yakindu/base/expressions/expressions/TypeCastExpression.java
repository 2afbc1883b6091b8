/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.Expression;
import com.yakindu.base.types.TypeSpecifier;

public interface TypeCastExpression extends Expression {
	default Expression getOperand() { return HostModel.get(this, "operand"); }
	default void setOperand(Expression value) { HostModel.set(this, "operand", value); }
	default TypeSpecifier getTypeSpecifier() { return HostModel.get(this, "typeSpecifier"); }
	default void setTypeSpecifier(TypeSpecifier value) { HostModel.set(this, "typeSpecifier", value); }
}
