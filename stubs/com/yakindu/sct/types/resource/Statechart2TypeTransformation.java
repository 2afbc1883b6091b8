/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.sct.types.resource;

import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Type;

import org.eclipse.emf.ecore.EObject;

/**
 * A statechart's type is a complex type marked as such; its named interfaces are complex types
 * within it.
 */
public class Statechart2TypeTransformation {

	public static final String STATECHART_TYPE = "__statechart__";

	public boolean isStatechartType(Type type) {
		return type != null && type.getAnnotationOfType(STATECHART_TYPE) != null;
	}

	public boolean isInNamedIface(EObject element) {
		EObject container = element.eContainer();
		return container instanceof ComplexType && !isStatechartType((ComplexType) container);
	}
}
