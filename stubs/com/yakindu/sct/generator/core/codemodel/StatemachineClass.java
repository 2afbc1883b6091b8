/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.sct.generator.core.codemodel;

import com.google.inject.Inject;
import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.adapter.OriginTracing;
import com.yakindu.sct.model.sexec.ExecutionFlow;

import org.eclipse.emf.ecore.EObject;

/**
 * Finds the state machine class: the class made from an execution flow, or the one an element lies
 * in. The class traces its origin to its flow.
 */
public class StatemachineClass {

	@Inject protected OriginTracing originTracing;

	public ComplexType stateMachineClass(EObject element) {
		if (element instanceof ExecutionFlow) {
			return HostModel.find(ComplexType.class, c -> originTracing.origin(c) == element);
		}
		for (EObject e = element; e != null; e = e.eContainer()) {
			if (e instanceof ComplexType && originTracing.origin(e) instanceof ExecutionFlow) return (ComplexType) e;
		}
		return null;
	}
}
