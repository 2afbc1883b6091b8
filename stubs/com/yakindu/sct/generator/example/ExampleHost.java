/*
 * Plays the host's part (see README, stubs/): builds a small statechart, its execution flow and
 * state machine class, and a generator entry, then calls the C# generator.
 */
package com.yakindu.sct.generator.example;

import com.garvolio.create.base.generator.core.concepts.Documentation;
import com.garvolio.create.base.generator.csharp.CsharpGenerator;
import com.garvolio.create.base.generator.csharp.features.CsharpFeatureTypeLibraryProvider;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.yakindu.base.base.HostModel;
import com.yakindu.base.expressions.ExpressionBuilder;
import com.yakindu.base.expressions.expressions.EventRaisingExpression;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Direction;
import com.yakindu.base.types.Event;
import com.yakindu.base.types.Expression;
import com.yakindu.base.types.Property;
import com.yakindu.base.types.TypeBuilder;
import com.yakindu.sct.model.sexec.ExecutionFlow;
import com.yakindu.sct.model.sexec.Execution;
import com.yakindu.sct.model.sexec.transformation.FlowTransformation;
import com.yakindu.sct.model.sgen.FeatureConfiguration;
import com.yakindu.sct.model.sgen.FeatureParameterValue;
import com.yakindu.sct.model.sgen.FeatureType;
import com.yakindu.sct.model.sgen.FeatureTypeLibrary;
import com.yakindu.sct.model.sgen.GeneratorEntry;
import com.yakindu.sct.model.sgen.SGenFactory;
import com.yakindu.sct.types.resource.Statechart2TypeTransformation;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class ExampleHost {

	private static final Injector HOST = Guice.createInjector();
	private static final TypeBuilder TYPES = HOST.getInstance(TypeBuilder.class);
	private static final ExpressionBuilder EXPRESSIONS = HOST.getInstance(ExpressionBuilder.class);

	/** Usage: ExampleHost targetFolder [Feature.parameter=value ...] */
	public static void main(String[] args) throws Exception {
		ComplexType sub = statechart("Sub", false);
		sub.getFeatures().add(event("finished", Direction.OUT, true));
		ComplexType example = statechart("Example", true);
		example.getFeatures().add(event("toggle", Direction.IN, false));
		example.getFeatures().add(event("dim", Direction.IN, true));
		Event done = event("done", Direction.OUT, true);
		HOST.getInstance(Documentation.class).documentation(done, "Raised when the light has done its work.");
		example.getFeatures().add(done);
		Property count = TYPES._variable("count", TYPES._integer());
		count.setInitialValue(EXPRESSIONS._value(0));
		example.getFeatures().add(count);
		example.getFeatures().add(TYPES._op("log"));
		ComplexType user = TYPES._complexType("user");
		user.getFeatures().add(event("press", Direction.IN, false));
		Event beep = event("beep", Direction.OUT, false);
		user.getFeatures().add(beep);
		example.getFeatures().add(user);
		Property userInterface = TYPES._variable("user", user);
		example.getFeatures().add(userInterface);
		Event tick = event("tick", Direction.LOCAL, false);
		example.getFeatures().add(tick);
		example.getFeatures().add(TYPES._part("sub", sub));

		Execution raiseTick = HostModel.create("Execution");
		raiseTick.setStatement(raise(EXPRESSIONS._ref(tick), null));
		ExecutionFlow flow = HOST.getInstance(FlowTransformation.class).transform(example, 1,
				raise(EXPRESSIONS._ref(done), EXPRESSIONS._ref(count)), raise(EXPRESSIONS._dot(EXPRESSIONS._ref(userInterface), beep), null), raiseTick);

		List<File> files = new CsharpGenerator().generate(flow, List.of(example), entry(Arrays.copyOfRange(args, 1, args.length)), new File(args[0]));
		files.forEach(System.out::println);
	}

	public static ComplexType statechart(String name, boolean eventDriven) {
		ComplexType statechart = TYPES._annotate(TYPES._complexType(name), Statechart2TypeTransformation.STATECHART_TYPE);
		return eventDriven ? TYPES._annotate(statechart, FlowTransformation.EVENT_DRIVEN) : statechart;
	}

	public static Event event(String name, Direction direction, boolean integer) {
		Event event = HostModel.create("Event");
		event.setName(name);
		event.setDirection(direction);
		if (integer) event.setTypeSpecifier(TYPES._typeSpecifier(TYPES._integer()));
		return event;
	}

	public static EventRaisingExpression raise(Expression event, Expression value) {
		EventRaisingExpression raising = HostModel.create("EventRaisingExpression");
		raising.setEvent(event);
		raising.setValue(value);
		return raising;
	}

	/** A generator entry of the C# generator with the given settings, each Feature.parameter=value. */
	public static GeneratorEntry entry(String... settings) {
		FeatureTypeLibrary library = HOST.getInstance(CsharpFeatureTypeLibraryProvider.class).provide();
		GeneratorEntry entry = SGenFactory.eINSTANCE.createGeneratorEntry();
		for (String setting : settings) {
			String[] parts = setting.split("[.=]", 3);
			FeatureType type = library.getTypes().stream().filter(t -> t.getName().equals(parts[0])).findFirst().orElseThrow();
			FeatureConfiguration configuration = entry.getFeatureConfiguration(parts[0]);
			if (configuration == null) {
				configuration = SGenFactory.eINSTANCE.createFeatureConfiguration();
				configuration.setType(type);
				entry.getFeatures().add(configuration);
			}
			FeatureParameterValue value = SGenFactory.eINSTANCE.createFeatureParameterValue();
			value.setParameter(type.getParameters().stream().filter(p -> p.getName().equals(parts[1])).findFirst().orElseThrow());
			value.setValue(parts[2]);
			configuration.getParameterValues().add(value);
		}
		return entry;
	}
}
