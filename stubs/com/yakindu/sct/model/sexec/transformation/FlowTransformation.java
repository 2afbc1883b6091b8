/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.sct.model.sexec.transformation;

import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.inject.Inject;
import com.yakindu.base.base.HostModel;
import com.yakindu.base.expressions.ExpressionBuilder;
import com.yakindu.base.expressions.expressions.BlockExpression;
import com.yakindu.base.types.ArrayTypeSpecifier;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Declaration;
import com.yakindu.base.types.Direction;
import com.yakindu.base.types.Event;
import com.yakindu.base.types.Expression;
import com.yakindu.base.types.Operation;
import com.yakindu.base.types.Part;
import com.yakindu.base.types.Property;
import com.yakindu.base.types.TypeBuilder;
import com.yakindu.base.types.TypeSpecifier;
import com.yakindu.base.types.adapter.OriginTracing;
import com.yakindu.sct.model.sexec.ExecutionFlow;
import com.yakindu.sct.model.sexec.Method;
import com.yakindu.sct.model.sexec.Statement;
import com.yakindu.sct.model.sexec.TimeEvent;
import com.yakindu.sct.model.sexec.concepts.EventBuffer;
import com.yakindu.sct.model.sexec.concepts.EventProcessing;
import com.yakindu.sct.model.sexec.concepts.RunCycleMethod;
import com.yakindu.sct.model.sexec.extensions.SExecExtensions;
import com.yakindu.sct.types.lib.StatechartLibrary;
import com.yakindu.sct.types.resource.Statechart2TypeTransformation;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.xtext.xbase.lib.StringExtensions;

/**
 * Makes the execution flow of a statechart and the state machine class for it, and puts both, with
 * the statechart, into a resource of the host's workspace.
 *
 * A statechart is a complex type marked as a statechart type. Its events, variables and operations
 * form the default interface; a named interface is a complex type within it with a property typed
 * by it; a part typed by another statechart is a submachine. Statecharts marked event driven take
 * their events in an event buffer and run a cycle for each event.
 */
public class FlowTransformation {

	public static final String EVENT_DRIVEN = "__event_driven__";

	@Inject protected TypeBuilder typeBuilder;
	@Inject protected ExpressionBuilder expressionBuilder;
	@Inject protected OriginTracing originTracing;
	@Inject protected EventProcessing eventProcessing;
	@Inject protected SExecExtensions sexecExtensions;
	@Inject protected StatechartLibrary statechartLibrary;
	@Inject protected Statechart2TypeTransformation statechart2TypeTransformation;

	/**
	 * @param actions the expressions of the statechart's actions, which the flow's reaction runs
	 */
	public ExecutionFlow transform(ComplexType statechart, int timeEventCount, Expression... actions) {
		boolean eventDriven = statechart.getAnnotationOfType(EVENT_DRIVEN) != null;
		ExecutionFlow flow = HostModel.create("ExecutionFlow");
		flow.setName(statechart.getName());
		originTracing.traceOrigin(flow, statechart);
		List<TimeEvent> timeEvents = new ArrayList<>();
		for (int i = 0; i < timeEventCount; i++) {
			TimeEvent timeEvent = HostModel.create("TimeEvent");
			timeEvent.setName(statechart.getName() + "_time_event_" + i);
			timeEvent.setTypeSpecifier(typeBuilder._typeSpecifier(typeBuilder._boolean()));
			timeEvents.add(timeEvent);
		}
		flow.getFeatures().addAll(timeEvents);
		if (eventDriven) {
			ComplexType buffer = eventBuffer(flow, statechart);
			flow.getFeatures().add(originTracing.traceOrigin(typeBuilder._variable(EventBuffer.CURRENT, buffer), statechart));
		}
		Method react = method("react", expressionBuilder._block(actions));
		flow.getFeatures().add(react);

		ComplexType stateMachine = stateMachineClass(flow, statechart, timeEvents, react, eventDriven);

		flow.getFeatures().add(method(EventProcessing.CLEAR_IN_EVENTS, clearInEvents(statechart)));
		BlockExpression clearOutEvents = clearOutEvents(stateMachine);
		if (!clearOutEvents.getExpressions().isEmpty()) flow.getFeatures().add(method(EventProcessing.CLEAR_OUT_EVENTS, clearOutEvents));
		flow.getFeatures().add(method(EventProcessing.SWAP_INCOMING_EVENTS, eventProcessing.swapInEventsBody(flow)));
		flow.getFeatures().add(method(EventProcessing.SWAP_INTERNAL_EVENTS, eventProcessing.swapInternalEventsBody(flow)));
		flow.getFeatures().add(method(EventProcessing.CLEAR_INTERNAL_EVENTS, eventProcessing.clearInternalEventsBody(flow)));
		if (eventDriven) flow.getFeatures().add(method(EventProcessing.CLEAR_CURRENT_IN_EVENTS, eventProcessing.clearCurrentInEventsBody(flow)));

		Resource resource = HostModel.RESOURCES.createResource(URI.createURI("host:/" + statechart.getName() + "/" + System.identityHashCode(flow)));
		for (Part part : Iterables.filter(statechart.getFeatures(), Part.class)) {
			if (part.getType().eResource() == null) resource.getContents().add(part.getType());
		}
		if (statechart.eResource() == null) resource.getContents().add(statechart);
		resource.getContents().add(flow);
		resource.getContents().add(stateMachine);
		return flow;
	}

	/** The buffer holds the in events of the default interface, and a buffer each for a named interface and for the internal events. */
	private ComplexType eventBuffer(ExecutionFlow flow, ComplexType statechart) {
		ComplexType buffer = bufferType(flow, "EventBuffer", statechart, Direction.IN);
		for (Property iface : interfaceProperties(statechart)) {
			ComplexType ifaceBuffer = bufferType(flow, StringExtensions.toFirstUpper(iface.getName()) + "Events", (ComplexType) iface.getType(), Direction.IN);
			if (!ifaceBuffer.getFeatures().isEmpty()) buffer.getFeatures().add(typeBuilder._variable(iface.getName(), ifaceBuffer));
		}
		ComplexType internal = bufferType(flow, "InternalEvents", statechart, Direction.LOCAL);
		if (!internal.getFeatures().isEmpty()) buffer.getFeatures().add(typeBuilder._variable("internal", internal));
		return buffer;
	}

	private ComplexType bufferType(ExecutionFlow flow, String name, ComplexType scope, Direction direction) {
		ComplexType buffer = typeBuilder._annotate(typeBuilder._complexType(name), EventBuffer.EVENT_BUFFER);
		for (Event event : Iterables.filter(scope.getFeatures(), Event.class)) {
			if (event.getDirection() == direction) buffer.getFeatures().add(originTracing.traceOrigin(EcoreUtil.copy(event), event));
		}
		flow.getFeatures().add(buffer);
		return buffer;
	}

	private ComplexType stateMachineClass(ExecutionFlow flow, ComplexType statechart, List<TimeEvent> timeEvents, Method react, boolean eventDriven) {
		ComplexType stateMachine = typeBuilder._public(typeBuilder._complexType(statechart.getName()));
		originTracing.traceOrigin(stateMachine, flow);
		stateMachine.getSuperTypes().add(typeBuilder._typeSpecifier(eventDriven ? statechartLibrary.getEventDriven() : statechartLibrary.getCycleBased()));
		Method classReact = originTracing.traceOrigin(typeBuilder._private(EcoreUtil.copy(react)), react);
		Method runCycle = method(RunCycleMethod.RUN_CYCLE, expressionBuilder._block(expressionBuilder._call(classReact)));
		if (eventDriven) typeBuilder._private(runCycle); else typeBuilder._public(runCycle);
		List<Declaration> features = stateMachine.getFeatures();
		Property current = Iterables.tryFind(Iterables.filter(flow.getFeatures(), Property.class), p -> EventBuffer.CURRENT.equals(p.getName())).orNull();
		if (current != null) {
			features.add(originTracing.traceOrigin(typeBuilder._private(typeBuilder._part(current.getName(), current.getType())), current));
		}
		for (Declaration declaration : statechart.getFeatures()) {
			if (declaration instanceof Event) {
				eventMembers((Event) declaration, stateMachine, stateMachine, stateMachine, runCycle, eventDriven);
			} else if (declaration instanceof Part) {
				submachineMembers((Part) declaration, stateMachine);
			} else if (declaration instanceof Property && interfaceProperties(statechart).contains(declaration)) {
				interfaceMembers((Property) declaration, stateMachine, runCycle, eventDriven);
			} else if (declaration instanceof Property) {
				Property variable = typeBuilder._public(typeBuilder._variable(declaration.getName(), EcoreUtil.copy(((Property) declaration).getTypeSpecifier())));
				variable.setInitialValue(EcoreUtil.copy(((Property) declaration).getInitialValue()));
				features.add(originTracing.traceOrigin(variable, declaration));
			}
		}
		if (!timeEvents.isEmpty()) {
			ArrayTypeSpecifier array = HostModel.create("ArrayTypeSpecifier");
			array.setType(typeBuilder._boolean());
			array.setSize(timeEvents.size());
			features.add(originTracing.traceOrigin(typeBuilder._private(typeBuilder._variable("timeEvents", array)), new ArrayList<>(timeEvents)));
		}
		features.add(classReact);
		features.add(runCycle);
		if (eventDriven) {
			Operation trigger = typeBuilder._public(typeBuilder._op("triggerWithoutEvent", typeBuilder._void()));
			trigger.setImplementation(expressionBuilder._block(expressionBuilder._call(runCycle)));
			features.add(trigger);
		}
		return stateMachine;
	}

	/**
	 * A flag for the event, and a raise operation for an in event. A valued event, typed or with a meta
	 * value, has a value member in the class that raises it, which an in event's raiser sets.
	 */
	private void eventMembers(Event event, ComplexType flagHolder, ComplexType raiseHolder, ComplexType stateMachine, Method runCycle, boolean eventDriven) {
		Property flag = typeBuilder._private(typeBuilder._variable(event.getName(), typeBuilder._boolean()));
		flagHolder.getFeatures().add(originTracing.traceOrigin(flag, event));
		Property value = null;
		TypeSpecifier valueType = sexecExtensions.hasValue(event) ? event.getTypeSpecifier()
				: sexecExtensions.hasMetaValue(event) ? Iterables.filter(event.getMetaFeatures(), Property.class).iterator().next().getTypeSpecifier() : null;
		if (valueType != null) {
			value = typeBuilder._private(typeBuilder._variable(event.getName() + "Value", EcoreUtil.copy(valueType)));
			raiseHolder.getFeatures().add(value);
		}
		if (event.getDirection() != Direction.IN) return;
		Operation raise = typeBuilder._public(typeBuilder._op("raise" + StringExtensions.toFirstUpper(event.getName()), typeBuilder._void()));
		BlockExpression body = expressionBuilder._block(expressionBuilder._assign(expressionBuilder._ref(flag), expressionBuilder._value(true)));
		if (value != null) {
			body.getExpressions().add(expressionBuilder._assign(expressionBuilder._ref(value),
					expressionBuilder._ref(typeBuilder._param(raise, "value", EcoreUtil.copy(valueType)))));
		}
		if (eventDriven) {
			Part parent = Iterables.tryFind(Iterables.filter(raiseHolder.getFeatures(), Part.class), p -> p.getType() == stateMachine).orNull();
			body.getExpressions().add(parent == null ? expressionBuilder._call(runCycle) : expressionBuilder._call(expressionBuilder._ref(parent), runCycle));
		}
		raise.setImplementation(body);
		raiseHolder.getFeatures().add(raise);
	}

	/** The interface's members are declared by an interface type and implemented by the scope's class, which reaches the state machine through its parent. */
	private void interfaceMembers(Property iface, ComplexType stateMachine, Method runCycle, boolean eventDriven) {
		ComplexType scope = (ComplexType) iface.getType();
		String name = StringExtensions.toFirstUpper(scope.getName());
		ComplexType declaring = typeBuilder._public(typeBuilder._complexType("I" + name));
		ComplexType implementing = originTracing.traceOrigin(typeBuilder._public(typeBuilder._complexType(name)), scope);
		implementing.getSuperTypes().add(typeBuilder._typeSpecifier(declaring));
		implementing.getFeatures().add(typeBuilder._private(typeBuilder._part("parent", stateMachine)));
		stateMachine.getFeatures().add(originTracing.traceOrigin(typeBuilder._public(typeBuilder._part(iface.getName(), declaring)), iface));
		stateMachine.getFeatures().add(declaring);
		stateMachine.getFeatures().add(implementing);
		for (Event event : Iterables.filter(scope.getFeatures(), Event.class)) {
			eventMembers(event, declaring, implementing, stateMachine, runCycle, eventDriven);
		}
	}

	/** The part, and a copy of each out event of the submachine, made from that event as reached through the part. */
	private void submachineMembers(Part submachine, ComplexType stateMachine) {
		Part part = originTracing.traceOrigin(typeBuilder._public(typeBuilder._part(submachine.getName(), submachine.getType())), submachine);
		stateMachine.getFeatures().add(part);
		for (Event event : Iterators.toArray(Iterators.filter(submachine.getType().eAllContents(), Event.class), Event.class)) {
			if (event.getDirection() != Direction.OUT) continue;
			Event mirror = EcoreUtil.copy(event);
			originTracing.traceOrigin(originTracing.traceOrigin(mirror, event), part);
			stateMachine.getFeatures().add(mirror);
		}
	}

	private List<Property> interfaceProperties(ComplexType statechart) {
		List<Property> properties = new ArrayList<>();
		for (Property property : Iterables.filter(statechart.getFeatures(), Property.class)) {
			if (property.getType() instanceof ComplexType && property.getType().eContainer() == statechart
					&& !statechart2TypeTransformation.isStatechartType(property.getType())) properties.add(property);
		}
		return properties;
	}

	private BlockExpression clearInEvents(ComplexType statechart) {
		BlockExpression block = expressionBuilder._block();
		for (Event event : Iterables.filter(statechart.getFeatures(), Event.class)) {
			if (event.getDirection() == Direction.IN) block.getExpressions().add(expressionBuilder._assign(expressionBuilder._ref(event), expressionBuilder._false()));
		}
		return block;
	}

	/** Resets each out event flag of the class; a statement holds the flag so that a generator can say how it is reached. */
	private BlockExpression clearOutEvents(ComplexType stateMachine) {
		BlockExpression block = expressionBuilder._block();
		for (Property flag : Iterators.toArray(Iterators.filter(stateMachine.eAllContents(), Property.class), Property.class)) {
			EObject origin = (EObject) (originTracing.origin(flag) instanceof EObject ? originTracing.origin(flag) : null);
			if (origin instanceof Event && ((Event) origin).getDirection() == Direction.OUT) {
				Statement statement = HostModel.create("Statement");
				statement.setExpression(expressionBuilder._ref(flag));
				block.getExpressions().add(expressionBuilder._assign(statement, expressionBuilder._false()));
			}
		}
		return block;
	}

	private Method method(String name, BlockExpression body) {
		Method method = HostModel.create("Method");
		method.setName(name);
		method.setImplementation(body);
		return method;
	}
}
