/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.sct.model.sexec.concepts;

import com.google.common.collect.Iterables;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Property;
import com.yakindu.base.types.Type;
import com.yakindu.sct.model.sexec.ExecutionFlow;

import java.util.ArrayList;

/**
 * A flow that buffers events holds the current buffer in a property typed by an event buffer type;
 * the buffer of a named interface or of the internal events is a property of it.
 */
public class EventBuffer {

	public static final String EVENT_BUFFER = "__event_buffer__";

	public static final String CURRENT = "_current";

	public boolean hasEventBuffer(ExecutionFlow flow) {
		return eventBuffer(flow) != null;
	}

	public Property eventBuffer(ExecutionFlow flow) {
		for (Property property : Iterables.filter(flow.getFeatures(), Property.class)) {
			if (CURRENT.equals(property.getName()) && isEventBuffer(property.getType())) return property;
		}
		return null;
	}

	public boolean isEventBuffer(Type type) {
		return type != null && type.getAnnotationOfType(EVENT_BUFFER) != null;
	}

	/** Adds the flow's event buffer types, nested ones after the ones that hold them. */
	public ArrayList<ComplexType> eventBuffersTypes(ExecutionFlow flow, ArrayList<ComplexType> types) {
		if (hasEventBuffer(flow)) collect((ComplexType) eventBuffer(flow).getType(), types);
		return types;
	}

	private void collect(ComplexType type, ArrayList<ComplexType> types) {
		types.add(type);
		for (Property property : Iterables.filter(type.getFeatures(), Property.class)) {
			if (isEventBuffer(property.getType())) collect((ComplexType) property.getType(), types);
		}
	}
}
