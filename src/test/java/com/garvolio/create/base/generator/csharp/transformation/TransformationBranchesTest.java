/*
 * Exercises single transformation steps of the C# generator on small hand-built models instead of
 * on generated files. The steps are the Slang2CsharpTransformation rewrite of declarations, the
 * event buffer and clear-out-events steps on execution flows, the retargeting of buffer reads, the
 * void return type default, and the semaphore guard. summary turns a type's features into one
 * line, so each step's effect is checked by a single string comparison.
 */
package com.garvolio.create.base.generator.csharp.transformation;

import static com.yakindu.sct.generator.example.ExampleHost.entry;
import static com.yakindu.sct.generator.example.ExampleHost.event;
import static com.yakindu.sct.generator.example.ExampleHost.statechart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvolio.create.base.generator.core.codepattern.TypeSystemAccessExpressionCode;
import com.garvolio.create.base.generator.csharp.CsharpGeneratorModule;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpTypeBuilder;
import com.garvolio.create.base.generator.csharp.concepts.AsyncAwait;
import com.garvolio.create.base.generator.csharp.concepts.OutEvent;
import com.google.common.collect.Iterables;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.yakindu.base.expressions.ExpressionBuilder;
import com.yakindu.base.expressions.expressions.FeatureCall;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Direction;
import com.yakindu.base.types.Event;
import com.yakindu.base.types.Expression;
import com.yakindu.base.types.Operation;
import com.yakindu.base.types.Property;
import com.yakindu.base.types.TypeBuilder;
import com.yakindu.base.types.typesystem.ITypeSystem;
import com.yakindu.sct.generator.core.codemodel.StatemachineClass;
import com.yakindu.sct.model.sexec.ExecutionFlow;
import com.yakindu.sct.model.sexec.transformation.FlowTransformation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The branches that the transformations of the generator's jobs rest on.
 */
public class TransformationBranchesTest {

	final Injector injector = Guice.createInjector(new CsharpGeneratorModule(entry()));
	final TypeBuilder types = injector.getInstance(TypeBuilder.class);

	/** Each feature as name(parameter types) for operations, or name:annotations. */
	String summary(ComplexType type) {
		List<String> features = new ArrayList<>();
		type.getFeatures().forEach(f -> features.add(f instanceof Operation
				? f.getName() + "(" + String.join(",", ((Operation) f).getParameters().stream().map(p -> p.getType().getName()).toList()) + ")"
				: f.getName() + (injector.getInstance(CsharpTypeBuilder.class).isEvent(f) ? ":event" : "")));
		return String.join(" ", features);
	}

	@Test
	public void declarationsGetRaisersEventMembersAndCsharpNames() {
		ComplexType statechart = statechart("S", false);
		Event metaValued = event("meta", Direction.OUT, false);
		metaValued.getMetaFeatures().add(types._variable("value", types._boolean()));
		ComplexType iface = types._complexType("iface");
		iface.getFeatures().add(types._op("doIt"));
		statechart.getFeatures().addAll(List.of(event("typed", Direction.IN, true), metaValued, event("plain", Direction.IN, false), iface));
		injector.getInstance(OutEvent.class).defineDelegateType(metaValued);
		ComplexType csharp = (ComplexType) injector.getInstance(Slang2CsharpTransformation.class).transform(statechart);
		// Each event is followed by its raiser, whose parameter is the event's value type: integer
		// for typed, boolean from meta's value meta feature, and none for plain. The out event
		// meta also gets an event member and a metaHandler entry. Declarations keep their names,
		// while raisers get an upper case first letter.
		assertEquals("typed RaiseTyped(integer) meta meta:event RaiseMeta(boolean) metaHandler plain RaisePlain() iface", summary(csharp));
		// Index 8 is iface, counting the nine features listed above from 0; its operation doIt
		// becomes DoIt.
		assertEquals("DoIt()", summary((ComplexType) csharp.getFeatures().get(8)));
	}

	ExecutionFlow flow(ComplexType statechart) {
		return injector.getInstance(FlowTransformation.class).transform(statechart, 0);
	}

	@Test
	public void eventBufferOnlyWhereTheFlowBuffersEvents() {
		ComplexType cycleBased = statechart("C", false);
		cycleBased.getFeatures().add(event("go", Direction.IN, false));
		ExecutionFlow flow = flow(cycleBased);
		// False here. This flow buffers no events, and the class lists only the event, its raiser
		// and the cycle operations, with no buffer type or swap operations.
		assertFalse(injector.getInstance(EventBufferTransformation.class).transformEventBuffer(flow));
		ComplexType stateMachine = injector.getInstance(StatemachineClass.class).stateMachineClass(flow);
		assertEquals("go raiseGo() react() runCycle() clearInEvents() clearInternalEvents()", summary(stateMachine));

		ComplexType eventDriven = statechart("E", true);
		Event metaValued = event("code", Direction.IN, false);
		metaValued.getMetaFeatures().add(types._variable("value", injector.getInstance(ITypeSystem.class).getType(ITypeSystem.STRING)));
		ComplexType panel = types._complexType("panel");
		panel.getFeatures().add(event("key", Direction.IN, true));
		eventDriven.getFeatures().addAll(List.of(event("go", Direction.IN, false), metaValued, panel, types._variable("panel", panel)));
		flow = flow(eventDriven);
		// True for this flow. The swap copies the event value into _current, and the panel
		// interface's key value into its nested buffer, reading it from parent.
		assertTrue(injector.getInstance(EventBufferTransformation.class).transformEventBuffer(flow));
		Operation swap = Iterables.find(Iterables.filter(injector.getInstance(StatemachineClass.class).stateMachineClass(flow).getFeatures(), Operation.class),
				o -> o.getName().equals("swapIncomingEvents"));
		String code = injector.getInstance(TypeSystemAccessExpressionCode.class).code(swap.getImplementation()).toString();
		assertTrue(code, code.contains("_current.codeValue = codeValue;\n\t_current.panel.keyValue = parent.keyValue;\n}"));
	}

	@Test
	public void bufferReadsAreRetargetedToTheClassMembersOfTheSameName() {
		ComplexType stateMachine = types._complexType("M"), buffer = types._complexType("EventBuffer"), panel = types._complexType("PanelEvents"),
				sub = types._complexType("SubEvents");
		Property key = types._variable("key", types._boolean());
		sub.getFeatures().add(key);
		// Each level holds both a part, which gives the path segment, and the nested type that the
		// part refers to.
		panel.getFeatures().addAll(List.of(types._part("sub", sub), sub));
		buffer.getFeatures().addAll(List.of(types._part("panel", panel), panel));
		stateMachine.getFeatures().addAll(List.of(types._part("_current", buffer), buffer));
		// The flow's members have the same names, held as other strings.
		ExpressionBuilder expressions = injector.getInstance(ExpressionBuilder.class);
		Expression read = expressions._ref(types._variable(new String("_current")));
		for (String name : List.of("panel", "sub", "key")) read = expressions._dot(read, types._variable(new String(name)));
		// key is the target member in SubEvents. The read, built from fresh variables, is rebuilt
		// on the class's own members part by part, and renders as the same dotted path.
		Expression retargeted = injector.getInstance(EventBufferTransformation.class).replaceSource((FeatureCall) read, key);
		assertEquals("_current.panel.sub.key", injector.getInstance(TypeSystemAccessExpressionCode.class).code(retargeted).toString());
	}

	@Test
	public void noClearOutEventsWithoutOutEvents() {
		ComplexType statechart = statechart("N", false);
		statechart.getFeatures().add(event("go", Direction.IN, false));
		ExecutionFlow flow = flow(statechart);
		ComplexType stateMachine = injector.getInstance(StatemachineClass.class).stateMachineClass(flow);
		int features = stateMachine.getFeatures().size();
		// Returns false and adds no feature when the flow has no out events, so the feature count
		// stays the same.
		assertFalse(injector.getInstance(ClearOutEventsTransformation.class).transformClearOutEventOperation(flow));
		assertEquals(features, stateMachine.getFeatures().size());
	}

	@Test
	public void voidOnlyWhereNoReturnTypeIsDeclared() {
		ComplexType type = types._complexType("T");
		Operation typed = types._op("typed", types._integer());
		Operation untyped = types._op("untyped");
		type.getFeatures().addAll(List.of(typed, untyped));
		injector.getInstance(VoidIsDefaultReturnTypeModification.class).useVoidAsDefaultReturnType(type);
		// Only operations without a return type get void; the integer return type stays.
		assertEquals("integer void", typed.getType().getName() + " " + untyped.getType().getName());
		Operation alone = types._op("alone");
		injector.getInstance(VoidIsDefaultReturnTypeModification.class).useVoidAsDefaultReturnType(alone);
		// An operation passed by itself is not changed; only operations contained in the given
		// object are handled.
		assertNull(alone.getTypeSpecifier());
	}

	@Test
	public void guardedSingleExpressionReturnsAfterItWhenTheOwnerEntersAgain() {
		ComplexType statechart = statechart("G", true);
		statechart.getFeatures().add(event("tick", Direction.LOCAL, false));
		ComplexType stateMachine = injector.getInstance(StatemachineClass.class).stateMachineClass(flow(statechart));
		AsyncAwait asyncAwait = injector.getInstance(AsyncAwait.class);
		// After addAsyncAwait, the guard built below waits with await WaitAsync instead of a
		// blocking Wait.
		asyncAwait.addAsyncAwait(stateMachine, true);
		Property tick = Iterables.find(Iterables.filter(stateMachine.getFeatures(), Property.class), p -> p.getName().equals("tick"));
		ExpressionBuilder expressions = injector.getInstance(ExpressionBuilder.class);
		Operation operation = Iterables.getLast(Iterables.filter(stateMachine.getFeatures(), Operation.class));
		CharSequence code = injector.getInstance(TypeSystemAccessExpressionCode.class)
				.code(asyncAwait.guardWithSemaphore(operation, expressions._assign(expressions._ref(tick), expressions._false()), false));
		// The single expression appears twice. In the owner check, it runs and returns without
		// waiting when the current thread already owns the semaphore. In the try block, it runs
		// after the wait and after the owner id is set.
		assertTrue(code.toString(), code.toString().startsWith("{\n\tif (_ownerThreadId == System.Threading.Thread.CurrentThread.ManagedThreadId) {\n"
				+ "\t\ttick = false;\n\t\treturn;\n\t}\n\tawait _semaphore.WaitAsync();\n"
				+ "\t_ownerThreadId = System.Threading.Thread.CurrentThread.ManagedThreadId;\n\ttry {\n\t\ttick = false;\n\t} finally {"));
	}
}
