/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.base.expressions.util;

import com.yakindu.base.expressions.expressions.ElementReferenceExpression;
import com.yakindu.base.expressions.expressions.FeatureCall;

import org.eclipse.emf.ecore.EObject;

public class ExpressionExtensions {

	/** What a reference or feature call points at; null for any other expression. */
	public EObject featureOrReference(EObject expression) {
		if (expression instanceof ElementReferenceExpression) return ((ElementReferenceExpression) expression).getReference();
		if (expression instanceof FeatureCall) return ((FeatureCall) expression).getFeature();
		return null;
	}
}
