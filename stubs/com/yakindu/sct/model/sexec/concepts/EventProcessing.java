/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.sct.model.sexec.concepts;

import com.google.common.collect.Iterables;
import com.google.inject.Inject;
import com.yakindu.base.expressions.ExpressionBuilder;
import com.yakindu.base.expressions.expressions.BlockExpression;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Direction;
import com.yakindu.base.types.Event;
import com.yakindu.base.types.Expression;
import com.yakindu.base.types.Operation;
import com.yakindu.base.types.Property;
import com.yakindu.base.types.TypeBuilder;
import com.yakindu.base.types.adapter.OriginTracing;
import com.yakindu.sct.model.sexec.ExecutionFlow;
import com.yakindu.sct.model.sexec.Method;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import org.eclipse.emf.ecore.EObject;

/**
 * The flow's methods that process events, and the operations that a generator defines from them.
 * The buffer operations are written in terms of the flow's event buffer and the statechart's events.
 */
public class EventProcessing {

	public static final String CLEAR_IN_EVENTS = "clearInEvents";
	public static final String CLEAR_OUT_EVENTS = "clearOutEvents";
	public static final String SWAP_INCOMING_EVENTS = "swapIncomingEvents";
	public static final String SWAP_INTERNAL_EVENTS = "swapInternalEvents";
	public static final String CLEAR_INTERNAL_EVENTS = "clearInternalEvents";
	public static final String CLEAR_CURRENT_IN_EVENTS = "clearCurrentInEvents";

	@Inject protected TypeBuilder typeBuilder;
	@Inject protected ExpressionBuilder expressionBuilder;
	@Inject protected OriginTracing originTracing;
	@Inject protected EventBuffer eventBuffer;

	public Method clearInEvents(ExecutionFlow flow) {
		return method(flow, CLEAR_IN_EVENTS);
	}

	public Method clearOutEvents(ExecutionFlow flow) {
		return method(flow, CLEAR_OUT_EVENTS);
	}

	public Method swapIncomingEvents(ExecutionFlow flow) {
		return method(flow, SWAP_INCOMING_EVENTS);
	}

	public Method swapInternalEvents(ExecutionFlow flow) {
		return method(flow, SWAP_INTERNAL_EVENTS);
	}

	public Method clearInternalEvents(ExecutionFlow flow) {
		return method(flow, CLEAR_INTERNAL_EVENTS);
	}

	public Method clearCurrentInEvents(ExecutionFlow flow) {
		return method(flow, CLEAR_CURRENT_IN_EVENTS);
	}

	private Method method(ExecutionFlow flow, String name) {
		return Iterables.tryFind(Iterables.filter(flow.getFeatures(), Method.class), m -> name.equals(m.getName())).orNull();
	}

	public Operation defineSwapInEventsOp(ExecutionFlow flow) {
		return define(SWAP_INCOMING_EVENTS, swapInEventsBody(flow));
	}

	public Operation defineSwapInternalEventsOp(ExecutionFlow flow) {
		return define(SWAP_INTERNAL_EVENTS, swapInternalEventsBody(flow));
	}

	public Operation defineClearInternalEventsOp(ExecutionFlow flow) {
		return define(CLEAR_INTERNAL_EVENTS, clearInternalEventsBody(flow));
	}

	public Operation defineClearCurrentEventsOp(ExecutionFlow flow) {
		return define(CLEAR_CURRENT_IN_EVENTS, clearCurrentInEventsBody(flow));
	}

	private Operation define(String name, BlockExpression body) {
		Operation operation = typeBuilder._op(name);
		operation.setImplementation(body);
		return operation;
	}

	/** Each buffered in event is set from the statechart's event: _current.e = e. */
	public BlockExpression swapInEventsBody(ExecutionFlow flow) {
		return buffered(flow, Direction.IN, (path, event) -> expressionBuilder._assign(path, expressionBuilder._ref((EObject) originTracing.origin(event))));
	}

	public BlockExpression swapInternalEventsBody(ExecutionFlow flow) {
		return buffered(flow, Direction.LOCAL, (path, event) -> expressionBuilder._assign(path, expressionBuilder._ref((EObject) originTracing.origin(event))));
	}

	public BlockExpression clearCurrentInEventsBody(ExecutionFlow flow) {
		return buffered(flow, Direction.IN, (path, event) -> expressionBuilder._assign(path, expressionBuilder._false()));
	}

	public BlockExpression clearInternalEventsBody(ExecutionFlow flow) {
		BlockExpression block = expressionBuilder._block();
		for (Event event : Iterables.filter(((ComplexType) originTracing.origin(flow)).getFeatures(), Event.class)) {
			if (event.getDirection() == Direction.LOCAL) block.getExpressions().add(expressionBuilder._assign(expressionBuilder._ref(event), expressionBuilder._false()));
		}
		return block;
	}

	private BlockExpression buffered(ExecutionFlow flow, Direction direction, BiFunction<Expression, Event, Expression> statement) {
		BlockExpression block = expressionBuilder._block();
		if (eventBuffer.hasEventBuffer(flow)) {
			Property current = eventBuffer.eventBuffer(flow);
			buffered(List.of(current), (ComplexType) current.getType(), direction, statement, block);
		}
		return block;
	}

	private void buffered(List<EObject> path, ComplexType buffer, Direction direction, BiFunction<Expression, Event, Expression> statement, BlockExpression block) {
		for (EObject feature : buffer.getFeatures()) {
			List<EObject> featurePath = new ArrayList<>(path);
			featurePath.add(feature);
			if (feature instanceof Event && ((Event) originTracing.origin(feature)).getDirection() == direction) {
				block.getExpressions().add(statement.apply(pathExpression(featurePath), (Event) feature));
			} else if (feature instanceof Property && eventBuffer.isEventBuffer(((Property) feature).getType())) {
				buffered(featurePath, (ComplexType) ((Property) feature).getType(), direction, statement, block);
			}
		}
	}

	/** The first element referred to, the others reached one after the other: a.b.c. */
	private Expression pathExpression(List<EObject> path) {
		Expression expression = expressionBuilder._ref(path.get(0));
		for (EObject next : path.subList(1, path.size())) {
			expression = expressionBuilder._dot(expression, next);
		}
		return expression;
	}
}
