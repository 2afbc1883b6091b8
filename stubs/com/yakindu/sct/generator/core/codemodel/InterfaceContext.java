/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.sct.generator.core.codemodel;

import com.google.common.collect.Iterables;
import com.google.inject.Inject;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Declaration;
import com.yakindu.base.types.Part;
import com.yakindu.base.types.TypedDeclaration;

/**
 * Members of an interface class reach the state machine through the class's parent part.
 */
public class InterfaceContext {

	@Inject protected StatemachineClass statemachineClass;

	public boolean needsParent(TypedDeclaration member) {
		return member.eContainer() != statemachineClass.stateMachineClass(member);
	}

	/** The part of the member's class that is typed by the state machine class. */
	public Declaration parentFor(TypedDeclaration member) {
		ComplexType stateMachine = statemachineClass.stateMachineClass(member);
		for (Part part : Iterables.filter(((ComplexType) member.eContainer()).getFeatures(), Part.class)) {
			if (part.getType() == stateMachine) return part;
		}
		return null;
	}
}
