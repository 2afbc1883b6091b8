/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.sct.model.sexec.concepts;

import com.google.common.collect.Iterables;
import com.google.inject.Inject;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Direction;
import com.yakindu.base.types.Event;
import com.yakindu.base.types.adapter.OriginTracing;
import com.yakindu.sct.model.sexec.ExecutionFlow;

/**
 * Internal events raised during a run cycle are queued for the cycles that follow.
 */
public class EventQueue {

	@Inject protected OriginTracing originTracing;

	public boolean requiresEventQueue(ExecutionFlow flow) {
		ComplexType statechart = (ComplexType) originTracing.origin(flow);
		return Iterables.any(Iterables.filter(statechart.getFeatures(), Event.class), e -> e.getDirection() == Direction.LOCAL);
	}
}
