/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.sct.types.lib;

import com.google.inject.Singleton;
import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.TypeBuilder;

import org.eclipse.emf.common.util.URI;

/**
 * The library of state machine types, built once in the host's workspace.
 */
@Singleton
public class StatechartLibrary {

	private static final com.yakindu.base.types.Package TYPES = HostModel.create("Package");
	private static final ComplexType STATEMACHINE;
	private static final ComplexType EVENT_DRIVEN;
	private static final ComplexType CYCLE_BASED;

	static {
		TypeBuilder builder = HostModel.typeBuilder();
		TYPES.setName("statemachine");
		STATEMACHINE = builder._complexType("Statemachine");
		STATEMACHINE.getFeatures().add(builder._op("enter", builder._void()));
		STATEMACHINE.getFeatures().add(builder._op("exit", builder._void()));
		STATEMACHINE.getFeatures().add(builder._op("isActive", builder._boolean()));
		STATEMACHINE.getFeatures().add(builder._op("isFinal", builder._boolean()));
		EVENT_DRIVEN = builder._complexType("EventDrivenStatemachine");
		EVENT_DRIVEN.getSuperTypes().add(builder._typeSpecifier(STATEMACHINE));
		EVENT_DRIVEN.getFeatures().add(builder._op("triggerWithoutEvent", builder._void()));
		CYCLE_BASED = builder._complexType("CycleBasedStatemachine");
		CYCLE_BASED.getSuperTypes().add(builder._typeSpecifier(STATEMACHINE));
		CYCLE_BASED.getFeatures().add(builder._op("runCycle", builder._void()));
		TYPES.getMember().add(STATEMACHINE);
		TYPES.getMember().add(EVENT_DRIVEN);
		TYPES.getMember().add(CYCLE_BASED);
		HostModel.RESOURCES.createResource(URI.createURI("host:/statemachine")).getContents().add(TYPES);
	}

	public com.yakindu.base.types.Package getTypesPackage() {
		return TYPES;
	}

	public ComplexType getStatemachine() {
		return STATEMACHINE;
	}

	public ComplexType getEventDriven() {
		return EVENT_DRIVEN;
	}

	public ComplexType getCycleBased() {
		return CYCLE_BASED;
	}
}
