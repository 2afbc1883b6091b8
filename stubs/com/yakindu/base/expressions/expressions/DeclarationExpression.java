/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.Declaration;
import com.yakindu.base.types.Expression;

public interface DeclarationExpression extends Expression {
	default Declaration getDeclaration() { return HostModel.get(this, "declaration"); }
	default void setDeclaration(Declaration value) { HostModel.set(this, "declaration", value); }
}
