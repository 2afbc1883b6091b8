/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

public interface ExpressionsFactory {
	ExpressionsFactory eINSTANCE = new ExpressionsFactory() {
	};
}
