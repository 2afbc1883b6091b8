/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Only EQUALS and NOT_EQUALS exist here, whereas the tool's relational operators also cover <, <=,
 * > and >=, and an EMF-generated enum would also have static VALUES, get and getByName lookups.
 */
public enum RelationalOperator implements Enumerator {
	EQUALS("=="), NOT_EQUALS("!=");

	private final String literal;

	RelationalOperator(String literal) {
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
