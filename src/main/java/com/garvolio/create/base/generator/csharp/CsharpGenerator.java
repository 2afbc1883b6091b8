/*
 * Drives C# generation: generate re-injects itself, writes the state machine library unit, ITimed
 * and ITimerService, then builds and writes the state machine unit. stateMachineUnit reshapes the
 * host-made class in a fixed order: code patterns first, then interfaces from the statechart
 * declarations, ITimed, submachine declarations, optional semaphore guarding, event raiser
 * substitution, out event handlers, the event buffer and clear-out-events transformations, and
 * finally the namespace and unit wrapping. Code patterns are lambdas stored in the shared
 * generator assignment and run only when a file's content is requested, so later model changes
 * still reach the output.
 */
package com.garvolio.create.base.generator.csharp;

import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.inject.Guice;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.garvolio.create.base.generator.core.GeneratorAssignment;
import com.garvolio.create.base.generator.core.artifacts.SourceFile;
import com.garvolio.create.base.generator.core.codepattern.IMethodCode;
import com.garvolio.create.base.generator.core.codepattern.IVariableCode;
import com.garvolio.create.base.generator.core.concepts.TimedInterface;
import com.garvolio.create.base.generator.csharp.artifacts.CSharpFile;
import com.garvolio.create.base.generator.csharp.artifacts.CsharpITimed;
import com.garvolio.create.base.generator.csharp.artifacts.CsharpITimerService;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpClass;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpCompilationUnit;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpNamespace;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpStatemachineLibrary;
import com.garvolio.create.base.generator.csharp.concepts.AsyncAwait;
import com.garvolio.create.base.generator.csharp.concepts.EventRaiser;
import com.garvolio.create.base.generator.csharp.concepts.OutEvent;
import com.garvolio.create.base.generator.csharp.concepts.OutEventHandler;
import com.garvolio.create.base.generator.csharp.concepts.OutEventSubscriber;
import com.garvolio.create.base.generator.csharp.features.CsharpGenmodelEntries;
import com.garvolio.create.base.generator.csharp.transformation.ClearOutEventsTransformation;
import com.garvolio.create.base.generator.csharp.transformation.EventBufferTransformation;
import com.garvolio.create.base.generator.csharp.transformation.RaiseEventModification;
import com.garvolio.create.base.generator.csharp.transformation.Slang2CsharpTransformation;
import com.garvolio.create.base.generator.csharp.transformation.VoidIsDefaultReturnTypeModification;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Direction;
import com.yakindu.base.types.Event;
import com.yakindu.base.types.Operation;
import com.yakindu.base.types.Part;
import com.yakindu.base.types.Property;
import com.yakindu.base.types.TypeBuilder;
import com.yakindu.base.types.TypeSpecifier;
import com.yakindu.base.types.adapter.OriginTracing;
import com.yakindu.base.types.annotations.VisibilityAnnotations;
import com.yakindu.sct.generator.core.codemodel.StatemachineClass;
import com.yakindu.sct.model.sexec.ExecutionFlow;
import com.yakindu.sct.model.sexec.Method;
import com.yakindu.sct.model.sexec.TimeEvent;
import com.yakindu.sct.model.sexec.concepts.EventProcessing;
import com.yakindu.sct.model.sexec.concepts.EventQueue;
import com.yakindu.sct.model.sgen.GeneratorEntry;
import com.yakindu.sct.types.resource.Statechart2TypeTransformation;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.IteratorExtensions;
import org.eclipse.xtext.xbase.lib.StringExtensions;

/**
 * The C# generator that the host calls. From a statechart's execution flow and its declarations it
 * writes the state machine library interfaces, ITimed, ITimerService and the state machine class.
 */
public class CsharpGenerator {

	/**
	 * Namespaces added as imports when isThreadSafeAccess holds for the entry: the library gets
	 * only TASKS, the state machine unit gets both.
	 */
	public static final String THREADING = "System.Threading";
	public static final String TASKS = "System.Threading.Tasks";

	@Inject protected GeneratorEntry entry;
	@Inject protected Provider<CSharpFile> csharpFile;
	@Inject protected CsharpITimed csharpITimed;
	@Inject protected CsharpITimerService csharpITimerService;
	@Inject protected Slang2CsharpTransformation slang2CsharpTransformation;
	@Inject @Extension protected CsharpStatemachineLibrary _csharpStatemachineLibrary;
	@Inject @Extension protected CsharpGenmodelEntries _csharpGenmodelEntries;
	@Inject @Extension protected CsharpClass _csharpClass;
	@Inject @Extension protected CsharpCompilationUnit _csharpCompilationUnit;
	@Inject @Extension protected CsharpNamespace _csharpNamespace;
	@Inject @Extension protected GeneratorAssignment _generatorAssignment;
	@Inject @Extension protected IMethodCode _iMethodCode;
	@Inject @Extension protected IVariableCode _iVariableCode;
	@Inject @Extension protected StatemachineClass _statemachineClass;
	@Inject @Extension protected OutEvent _outEvent;
	@Inject @Extension protected EventRaiser _eventRaiser;
	@Inject @Extension protected OutEventSubscriber _outEventSubscriber;
	@Inject @Extension protected OutEventHandler _outEventHandler;
	@Inject @Extension protected RaiseEventModification _raiseEventModification;
	@Inject @Extension protected EventBufferTransformation _eventBufferTransformation;
	@Inject @Extension protected ClearOutEventsTransformation _clearOutEventsTransformation;
	@Inject @Extension protected VoidIsDefaultReturnTypeModification _voidIsDefaultReturnTypeModification;
	@Inject @Extension protected AsyncAwait _asyncAwait;
	@Inject @Extension protected EventQueue _eventQueue;
	@Inject @Extension protected EventProcessing _eventProcessing;
	@Inject @Extension protected TimedInterface _timedInterface;
	@Inject @Extension protected TypeBuilder _typeBuilder;
	@Inject @Extension protected OriginTracing _originTracing;
	@Inject @Extension protected VisibilityAnnotations _visibilityAnnotations;
	@Inject @Extension protected Statechart2TypeTransformation _statechart2TypeTransformation;

	/**
	 * Writes the files into the target folder and returns them.
	 *
	 * @param statechartTypes the statechart's declarations: its type with its interfaces, events,
	 *            variables and operations
	 */
	public List<File> generate(final ExecutionFlow flow, final List<ComplexType> statechartTypes, final GeneratorEntry entry,
			final File targetFolder) throws IOException {
		// Each call builds a new injector from this entry and injects all fields from it, so
		// singletons such as the generator assignment and the timed interface start empty for
		// every generation.
		Guice.createInjector(new CsharpGeneratorModule(entry)).injectMembers(this);
		final boolean threadSafe = _csharpGenmodelEntries.isThreadSafeAccess(entry);
		final List<File> files = new ArrayList<>();
		final com.yakindu.base.types.Package library = _csharpStatemachineLibrary.statemachineLibrary();
		// The import must be in place before the library's content is rendered, which happens
		// right below.
		if (threadSafe) {
			library.getImports().add(TASKS);
		}
		files.add(write(targetFolder, library.getName(), sourceFile(library).content()));
		files.add(write(targetFolder, "ITimed", csharpITimed.content()));
		files.add(write(targetFolder, "ITimerService", csharpITimerService.content()));
		final com.yakindu.base.types.Package unit = stateMachineUnit(flow, statechartTypes, threadSafe);
		files.add(write(targetFolder, unit.getName(), sourceFile(unit).content()));
		return files;
	}

	/**
	 * The compilation unit of the state machine class, in the base namespace: the statechart's
	 * declarations prepared for C# as interfaces, and the class that the host made, which implements
	 * them, and ITimed where the flow has time events.
	 */
	protected com.yakindu.base.types.Package stateMachineUnit(final ExecutionFlow flow, final List<ComplexType> statechartTypes, final boolean threadSafe) {
		final ComplexType stateMachine = _statemachineClass.stateMachineClass(flow);
		// Patterns are assigned before any transformation, so they cover the direct members that
		// exist now; members added later need their own assignCodePattern call, as done below for
		// the clear-out-events method, the subscriber and the raiser.
		assignCodePatterns(stateMachine);
		_csharpClass._csharpClass(stateMachine);
		// A nested type that is the first supertype of any nested sibling becomes an interface,
		// every other one a class; e.g. if nested B lists A first among its supertypes, A is
		// written as an interface and B as a class.
		for (final ComplexType nested : Iterables.filter(stateMachine.getFeatures(), ComplexType.class)) {
			if (Iterables.any(Iterables.filter(stateMachine.getFeatures(), ComplexType.class), c -> isFirstSuperType(nested, c))) {
				_csharpClass._csharpInterface(nested);
			} else {
				_csharpClass._csharpClass(nested);
			}
		}
		final List<ComplexType> interfaces = new ArrayList<>();
		for (final ComplexType statechart : statechartTypes) {
			final ComplexType csharpInterface = csharpDeclaration(statechart);
			// The prepared copy is renamed with a leading I, e.g. statechart type Light becomes
			// interface ILight, and the class then implements it.
			csharpInterface.setName("I" + csharpInterface.getName());
			_csharpClass._csharpInterface(csharpInterface);
			assignCodePatterns(csharpInterface);
			// Nested complex types inside the interface become interfaces too, but only when they
			// have features; empty ones are not marked.
			IteratorExtensions.forEach(Iterators.filter(csharpInterface.eAllContents(), ComplexType.class), t -> {
				if (!t.getFeatures().isEmpty()) _csharpClass._csharpInterface(t);
			});
			stateMachine.getSuperTypes().add(_typeBuilder._typeSpecifier(csharpInterface));
			interfaces.add(csharpInterface);
		}
		// Only a flow with at least one time event makes the class implement ITimed.
		if (Iterables.any(flow.getFeatures(), TimeEvent.class::isInstance)) {
			stateMachine.getSuperTypes().add(_typeBuilder._typeSpecifier(_timedInterface.timedType()));
		}
		// Parts typed by a statechart are submachines; the list is taken once and used by both
		// loops below.
		final List<Part> submachines = IteratorExtensions.toList(IteratorExtensions.filter(Iterators.filter(stateMachine.eAllContents(), Part.class),
				p -> _statechart2TypeTransformation.isStatechartType(p.getType())));
		for (final Part submachine : submachines) {
			csharpDeclaration((ComplexType) submachine.getType());
		}
		// Guarding runs before event raisers are substituted and before out event handlers are
		// added, so it only wraps operations present at this point.
		if (threadSafe) {
			guardWithSemaphore(flow, stateMachine);
		}
		_raiseEventModification.substituteEventRaisingExpressionsByEventRaisers(stateMachine);
		for (final Part submachine : submachines) {
			defineOutEventHandlers(submachine, stateMachine);
		}
		_eventBufferTransformation.transformEventBuffer(flow);
		final Method clearOutEvents = _eventProcessing.clearOutEvents(flow);
		// The clear-out-events method gets a method pattern only when the transformation returns
		// true.
		if (_clearOutEventsTransformation.transformClearOutEventOperation(flow)) {
			assignCodePattern(clearOutEvents);
		}

		// The namespace takes the base package as its name and holds the interfaces followed by
		// the class.
		final com.yakindu.base.types.Package namespace = _csharpNamespace._namespace();
		namespace.setName(_csharpGenmodelEntries.getBasePackage(entry));
		namespace.getMember().addAll(interfaces);
		namespace.getMember().add(stateMachine);
		final String typeName = _csharpGenmodelEntries.getTypeName(entry);
		// A configured type name overrides the class name; the unit is named after the final class
		// name, so that name also names the written file.
		if (typeName != null) {
			stateMachine.setName(typeName);
		}
		final com.yakindu.base.types.Package unit = _csharpCompilationUnit._compilationUnit();
		unit.setName(stateMachine.getName());
		unit.getMember().add(namespace);
		if (threadSafe) {
			unit.getImports().add(THREADING);
			unit.getImports().add(TASKS);
		}
		// Runs last on the whole namespace, so it sees every operation added by the steps above.
		_voidIsDefaultReturnTypeModification.useVoidAsDefaultReturnType(namespace);
		return unit;
	}

	/**
	 * Only the first listed supertype counts; a type with no supertypes yields false.
	 */
	protected boolean isFirstSuperType(final ComplexType superType, final ComplexType type) {
		final TypeSpecifier first = Iterables.getFirst(type.getSuperTypes(), null);
		return first != null && first.getType() == superType;
	}

	/**
	 * The statechart's declarations prepared for C#. Each out event gets its delegate type first,
	 * since the C# event member is typed by it.
	 */
	protected ComplexType csharpDeclaration(final ComplexType statechart) {
		// Events are collected into a list before any delegate type is defined, so the content
		// walk finishes before the model is changed.
		for (final Event event : IteratorExtensions.toList(Iterators.filter(statechart.eAllContents(), Event.class))) {
			if (event.getDirection() == Direction.OUT) {
				_outEvent.defineDelegateType(event);
			}
		}
		return (ComplexType) slang2CsharpTransformation.transform(statechart);
	}

	/**
	 * Guards each public operation that has a body. An operation that the library declares to return
	 * a task awaits the semaphore and becomes async.
	 */
	protected void guardWithSemaphore(final ExecutionFlow flow, final ComplexType stateMachine) {
		_asyncAwait.addAsyncAwait(stateMachine, _eventQueue.requiresEventQueue(flow));
		final List<Operation> operations = IteratorExtensions.toList(Iterators.filter(stateMachine.eAllContents(), Operation.class));
		for (final Operation operation : operations) {
			// Only operations with a body that are neither private nor protected are guarded; e.g.
			// a public enter matched by a library operation Enter returning the task type is
			// guarded asynchronously and gets a task return type.
			if (operation.getImplementation() != null && !_visibilityAnnotations.isPrivate(operation) && !_visibilityAnnotations.isProtected(operation)) {
				final boolean sync = !returnsTaskInLibrary(operation);
				operation.setImplementation(_asyncAwait.guardWithSemaphore(operation, operation.getImplementation(), sync));
				if (!sync) {
					_asyncAwait.changeReturnTypeToAsyncTask(operation);
				}
			}
		}
	}

	protected boolean returnsTaskInLibrary(final Operation operation) {
		// Matches by identity with the task type and by name with the first letter lowered on both
		// sides, so enter and Enter match while enterState does not.
		return Iterables.any(Iterables.filter(_csharpStatemachineLibrary.eventDrivenStatemachineInterface().getFeatures(), Operation.class),
				o -> o.getType() == _asyncAwait.taskType() && StringExtensions.toFirstLower(o.getName()).equals(StringExtensions.toFirstLower(operation.getName())));
	}

	/**
	 * For each out event of a submachine, as the host gives it in the class: its subscriber and
	 * raiser, then the handler that the subscriber registers.
	 */
	protected void defineOutEventHandlers(final Part submachine, final ComplexType stateMachine) {
		for (final Event event : IteratorExtensions.toList(Iterators.filter(stateMachine.getFeatures().iterator(), Event.class))) {
			// Only direct features of the class are scanned, and an out event counts for this
			// submachine only when its origin traces include the submachine part.
			if (event.getDirection() == Direction.OUT && _originTracing.getOriginTraces(event).contains(submachine)) {
				final Operation subscriber = _outEventSubscriber.defineOutEventSubscriber(event);
				_typeBuilder.addSibling(event, subscriber);
				assignCodePattern(subscriber);
				assignCodePattern(_eventRaiser.defineEventRaiser(event));
				// The handler is appended at the end of the class's features and gets no pattern
				// here, unlike the subscriber, which is added as a sibling of the event, and the
				// raiser.
				stateMachine.getFeatures().add(_outEventHandler.defineHandlerForEvent(event));
			}
		}
	}

	/**
	 * The operations and variables of the types are written by the method and variable code
	 * patterns.
	 */
	protected void assignCodePatterns(final ComplexType root) {
		// eAllContents skips the root itself, and the container check limits patterns to direct
		// members of complex types, so parameters and other elements nested in operations are left
		// out.
		IteratorExtensions.forEach(root.eAllContents(), e -> {
			if (e.eContainer() instanceof ComplexType) {
				assignCodePattern(e);
			}
		});
	}

	/**
	 * A later call replaces an earlier pattern of the same element; elements that are neither
	 * operations nor properties are ignored.
	 */
	protected void assignCodePattern(final EObject it) {
		if (it instanceof Operation) {
			_generatorAssignment.generateDefinitionWith(it, () -> _iMethodCode.methodDefinitionCode((Operation) it));
		} else if (it instanceof Property) {
			_generatorAssignment.generateDefinitionWith(it, () -> _iVariableCode.variableDeclarationCode((Property) it));
		}
	}

	protected SourceFile sourceFile(final com.yakindu.base.types.Package compilationUnit) {
		// The file comes from the provider and renders the given unit as its content.
		final CSharpFile file = csharpFile.get();
		file.compilationUnit = compilationUnit;
		return file;
	}

	protected File write(final File targetFolder, final String name, final String content) throws IOException {
		// The extension is read from a file obtained from the provider; missing folders, parents
		// included, are created, and an existing file is overwritten, written as UTF-8.
		final File file = new File(targetFolder, name + "." + csharpFile.get().fileExtension());
		Files.createDirectories(targetFolder.toPath());
		Files.writeString(file.toPath(), content);
		return file;
	}
}
