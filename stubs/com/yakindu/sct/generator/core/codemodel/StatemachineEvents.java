/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.sct.generator.core.codemodel;

import com.google.common.collect.Iterators;
import com.google.inject.Inject;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Declaration;
import com.yakindu.base.types.Event;
import com.yakindu.base.types.Property;
import com.yakindu.base.types.adapter.OriginTracing;

/**
 * Relates a statechart's events to the members of a state machine class.
 */
public class StatemachineEvents {

	public static final String VALUE_SUFFIX = "Value";

	@Inject protected OriginTracing originTracing;

	/** The flag of the class that stands for the event, or for the event it was made from. */
	public Declaration getStatemachineEvent(Event event, ComplexType stateMachineClass) {
		Object statechartEvent = originTracing.origin(event) instanceof Event ? originTracing.origin(event) : event;
		return Iterators.tryFind(Iterators.filter(stateMachineClass.eAllContents(), Property.class),
				p -> originTracing.origin(p) == statechartEvent).orNull();
	}

	public String eventValueVariable(Event event) {
		return event.getName() + VALUE_SUFFIX;
	}
}
