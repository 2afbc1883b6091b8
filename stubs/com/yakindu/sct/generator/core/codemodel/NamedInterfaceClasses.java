/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.sct.generator.core.codemodel;

import com.google.inject.Inject;
import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.adapter.OriginTracing;
import com.yakindu.sct.model.sexec.ExecutionFlow;

import org.eclipse.emf.ecore.EObject;

/**
 * Finds the class that holds the members of a statechart's interface scope. The default scope is
 * the statechart itself, whose members the state machine class holds.
 */
public class NamedInterfaceClasses {

	@Inject protected OriginTracing originTracing;

	@Inject protected StatemachineClass statemachineClass;

	public ComplexType scopeClass(EObject scope) {
		ExecutionFlow flow = HostModel.find(ExecutionFlow.class, f -> originTracing.origin(f) == scope);
		if (flow != null) return statemachineClass.stateMachineClass(flow);
		return HostModel.find(ComplexType.class, c -> originTracing.origin(c) == scope && !(c instanceof ExecutionFlow));
	}
}
