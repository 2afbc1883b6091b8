/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import org.eclipse.emf.common.util.Enumerator;

public enum AssignmentOperator implements Enumerator {
	ASSIGN("="), MULT_ASSIGN("*="), DIV_ASSIGN("/="), MOD_ASSIGN("%="), ADD_ASSIGN("+="), SUB_ASSIGN("-="), LEFT_SHIFT_ASSIGN("<<="), RIGHT_SHIFT_ASSIGN(">>="), AND_ASSIGN("&="), XOR_ASSIGN("^="), OR_ASSIGN("|=");

	private final String literal;

	AssignmentOperator(String literal) {
		this.literal = literal;
	}

	@Override
	public int getValue() {
		return ordinal();
	}

	@Override
	public String getName() {
		return name();
	}

	@Override
	public String getLiteral() {
		return literal;
	}

	@Override
	public String toString() {
		return literal;
	}
}
