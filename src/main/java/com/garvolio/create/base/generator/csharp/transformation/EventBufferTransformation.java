/*
 * Rewrites a state machine's generated C# class model so that event handling goes through a
 * buffer. transformEventBuffer first adds a clearInEvents operation. When the execution flow has
 * an event buffer, it then builds a nested C# class mirroring that buffer, repoints the flow's
 * references to that class and adds the swap operations. It finishes with the clear-internal and
 * optional clear-current operations. Operations taken from the event processing concept are made
 * private, traced to their sexec origin, and have their references rewritten, by origin identity,
 * to the matching members of the state machine class. The buffer class is built recursively for
 * nested buffers and memoised per (buffer, class) pair, while replaceSource and swapOwners rebuild
 * references and dotted feature-call chains so that they point at the C# members.
 */
package com.garvolio.create.base.generator.csharp.transformation;

import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.garvolio.create.base.generator.core.GeneratorAssignment;
import com.garvolio.create.base.generator.core.codepattern.IMethodCode;
import com.garvolio.create.base.generator.core.codepattern.IVariableCode;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpClass;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpTypeBuilder;
import com.garvolio.create.base.generator.csharp.codepattern.ClassCode;
import com.yakindu.base.base.NamedElement;
import com.yakindu.base.expressions.ExpressionBuilder;
import com.yakindu.base.expressions.expressions.ArgumentExpression;
import com.yakindu.base.expressions.expressions.AssignmentExpression;
import com.yakindu.base.expressions.expressions.BlockExpression;
import com.yakindu.base.expressions.expressions.ElementReferenceExpression;
import com.yakindu.base.expressions.expressions.FeatureCall;
import com.yakindu.base.expressions.util.ExpressionExtensions;
import com.yakindu.base.types.AnnotatableElement;
import com.yakindu.base.types.Annotation;
import com.yakindu.base.types.ArrayTypeSpecifier;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Declaration;
import com.yakindu.base.types.Event;
import com.yakindu.base.types.Expression;
import com.yakindu.base.types.Operation;
import com.yakindu.base.types.Part;
import com.yakindu.base.types.Property;
import com.yakindu.base.types.Type;
import com.yakindu.base.types.TypeBuilder;
import com.yakindu.base.types.TypeSpecifier;
import com.yakindu.base.types.TypedElement;
import com.yakindu.base.types.TypesFactory;
import com.yakindu.base.types.adapter.OriginTracing;
import com.yakindu.sct.generator.core.codemodel.NamedInterfaceClasses;
import com.yakindu.sct.generator.core.codemodel.StatemachineClass;
import com.yakindu.sct.generator.core.codemodel.StatemachineEvents;
import com.yakindu.sct.model.sexec.ExecutionFlow;
import com.yakindu.sct.model.sexec.Method;
import com.yakindu.sct.model.sexec.TimeEvent;
import com.yakindu.sct.model.sexec.concepts.EventBuffer;
import com.yakindu.sct.model.sexec.concepts.EventProcessing;
import com.yakindu.sct.model.sexec.extensions.SExecExtensions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Conversions;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.Functions.Function1;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.IteratorExtensions;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures.Procedure1;
import org.eclipse.xtext.xbase.lib.XbaseGenerated;

/**
 * Singleton, so the one buffer-class cache below is shared by every caller of the injected
 * instance.
 */
@SuppressWarnings("all")
@Singleton
public class EventBufferTransformation {
  /**
   * Injected helpers used as extension methods; each supplies model lookups or element builders
   * from the surrounding generator and sexec model.
   */
  @Inject
  @Extension
  protected EventBuffer _eventBuffer;
  
  @Inject
  @Extension
  protected IMethodCode _iMethodCode;
  
  @Inject
  @Extension
  protected EventProcessing _eventProcessing;
  
  @Inject
  @Extension
  protected StatemachineClass _statemachineClass;
  
  @Inject
  @Extension
  protected TypeBuilder _typeBuilder;
  
  @Inject
  @Extension
  protected GeneratorAssignment _generatorAssignment;
  
  @Inject
  @Extension
  protected ClassCode _classCode;
  
  @Inject
  @Extension
  protected IVariableCode _iVariableCode;
  
  @Inject
  @Extension
  protected StatemachineEvents _statemachineEvents;
  
  @Inject
  @Extension
  protected SExecExtensions _sExecExtensions;
  
  @Inject
  @Extension
  protected OriginTracing _originTracing;
  
  @Inject
  @Extension
  protected ExpressionExtensions _expressionExtensions;
  
  @Inject
  @Extension
  protected ExpressionBuilder _expressionBuilder;
  
  @Inject
  @Extension
  protected NamedInterfaceClasses _namedInterfaceClasses;
  
  @Inject
  @Extension
  protected CsharpClass _csharpClass;
  
  @Inject
  @Extension
  protected CsharpTypeBuilder _csharpTypeBuilder;
  
  /**
   * Factory for types-model elements, taken from the shared EMF singleton rather than injected.
   */
  @Extension
  protected TypesFactory tFactory = TypesFactory.eINSTANCE;
  
  /**
   * Memo of built buffer classes, keyed by the two-element list [evBuf, smClass]; ArrayList
   * equality compares elements, so the same pair maps to one class. An entry is stored before its
   * class is filled in, so a nested buffer that refers back to the same type gets the existing
   * class instead of recursing forever.
   */
  private final HashMap<ArrayList<?>, ComplexType> createTransformedEventBufferCache = CollectionLiterals.<ArrayList<?>, ComplexType>newHashMap();
  
  /**
   * Adds the buffer-related operations to the state machine class in a fixed order. Returns the
   * result of adding clearCurrentEvents, or false when the flow has no clearCurrentInEvents
   * method.
   */
  public boolean transformEventBuffer(final ExecutionFlow executionFlow) {
    final ComplexType smClass = this._statemachineClass.stateMachineClass(executionFlow);
    EList<Declaration> _features = smClass.getFeatures();
    // Built first and from properties already present in smClass, so it only resets in-events that
    // earlier steps placed there.
    final Operation clearInEvents = this.createClearInEvents(smClass);
    final Procedure1<Operation> _function = (Operation it) -> {
      this._originTracing.traceOrigin(it, this._eventProcessing.clearInEvents(executionFlow));
    };
    Operation _doubleArrow = ObjectExtensions.<Operation>operator_doubleArrow(clearInEvents, _function);
    _features.add(_doubleArrow);
    // The block below only runs when the flow declares an event buffer; without one, no buffer
    // class and no swap operations are generated.
    boolean _hasEventBuffer = this._eventBuffer.hasEventBuffer(executionFlow);
    if (_hasEventBuffer) {
      // The buffer's declared type is assumed to be a ComplexType; any other type fails the cast.
      Type _type = this._eventBuffer.eventBuffer(executionFlow).getType();
      // Registers all buffer types with the flow, then continues with the same top-level buffer
      // type that was passed in.
      final ComplexType evBuf = this.addEvBufTypesToExecFlow(((ComplexType) _type), executionFlow);
      // Cached per (buffer, class) pair, so repeated runs for the same pair reuse one class; the
      // class is made private here while its members are public.
      final ComplexType createdEvBuf = this.createTransformedEventBuffer(evBuf, smClass);
      final Procedure1<ComplexType> _function_1 = (ComplexType it) -> {
        this._typeBuilder._private(it);
      };
      final ComplexType transformedEvBuf = ObjectExtensions.<ComplexType>operator_doubleArrow(createdEvBuf, _function_1);
      // Retargets each reference in the flow that points at a member of the original buffer type
      // to its copy in the C# buffer class, matched by origin identity. This happens before the
      // swap operations below are defined from the flow.
      this.substitueEvBufInExecFlow(executionFlow, transformedEvBuf);
      EList<Declaration> _features_1 = smClass.getFeatures();
      // The buffer class is added before the swap-in operation is processed, because the
      // event-value assignments look up buffer members through getEventBufferType(smClass), which
      // scans smClass's features.
      _features_1.add(transformedEvBuf);
      EList<Declaration> _features_2 = smClass.getFeatures();
      Operation _defineSwapInEventsOp = this._eventProcessing.defineSwapInEventsOp(executionFlow);
      final Procedure1<Operation> _function_2 = (Operation it) -> {
        this._typeBuilder._private(it);
        // Appends the value assignments before the body's references are rewritten below, so the
        // rewrite pass also scans them.
        this.addExprForEventValueAssignement(it, smClass);
        this._originTracing.traceOrigin(it, this._eventProcessing.swapIncomingEvents(executionFlow));
        this.substitueMethodMember(it, smClass);
        // Code generation is bound last, after the body has been rewritten; methodDefinitionCode
        // is passed as a lambda.
        this._generatorAssignment.generateDefinitionWith(it, () -> this._iMethodCode.methodDefinitionCode(it));
      };
      Operation _doubleArrow_1 = ObjectExtensions.<Operation>operator_doubleArrow(_defineSwapInEventsOp, _function_2);
      _features_2.add(_doubleArrow_1);
      EList<Declaration> _features_3 = smClass.getFeatures();
      // The swap-internal operation gets the same treatment as swap-in, except that no value
      // assignments are appended.
      Operation _defineSwapInternalEventsOp = this._eventProcessing.defineSwapInternalEventsOp(executionFlow);
      final Procedure1<Operation> _function_3 = (Operation it) -> {
        this._typeBuilder._private(it);
        this._originTracing.traceOrigin(it, this._eventProcessing.swapInternalEvents(executionFlow));
        this.substitueMethodMember(it, smClass);
        this._generatorAssignment.generateDefinitionWith(it, () -> this._iMethodCode.methodDefinitionCode(it));
      };
      Operation _doubleArrow_2 = ObjectExtensions.<Operation>operator_doubleArrow(_defineSwapInternalEventsOp, _function_3);
      _features_3.add(_doubleArrow_2);
    }
    EList<Declaration> _features_4 = smClass.getFeatures();
    // Added whether or not an event buffer exists.
    Operation _defineClearInternalEventsOp = this._eventProcessing.defineClearInternalEventsOp(executionFlow);
    final Procedure1<Operation> _function_4 = (Operation it) -> {
      this._typeBuilder._private(it);
      this._originTracing.traceOrigin(it, this._eventProcessing.clearInternalEvents(executionFlow));
      this.substitueMethodMember(it, smClass);
      this._generatorAssignment.generateDefinitionWith(it, () -> this._iMethodCode.methodDefinitionCode(it));
    };
    Operation _doubleArrow_3 = ObjectExtensions.<Operation>operator_doubleArrow(_defineClearInternalEventsOp, _function_4);
    _features_4.add(_doubleArrow_3);
    boolean _xifexpression_1 = false;
    // clearCurrentInEvents may be absent from the flow; only when it exists is a matching
    // operation added and its add result returned.
    Method _clearCurrentInEvents = this._eventProcessing.clearCurrentInEvents(executionFlow);
    boolean _tripleNotEquals = (_clearCurrentInEvents != null);
    if (_tripleNotEquals) {
      EList<Declaration> _features_5 = smClass.getFeatures();
      Operation _defineClearCurrentEventsOp = this._eventProcessing.defineClearCurrentEventsOp(executionFlow);
      final Procedure1<Operation> _function_5 = (Operation it) -> {
        this._typeBuilder._private(it);
        this._originTracing.traceOrigin(it, this._eventProcessing.clearCurrentInEvents(executionFlow));
        this.substitueMethodMember(it, smClass);
        this._generatorAssignment.generateDefinitionWith(it, () -> this._iMethodCode.methodDefinitionCode(it));
      };
      Operation _doubleArrow_4 = ObjectExtensions.<Operation>operator_doubleArrow(_defineClearCurrentEventsOp, _function_5);
      _xifexpression_1 = _features_5.add(_doubleArrow_4);
    }
    return _xifexpression_1;
  }
  
  /**
   * Returns the C# class for the buffer type, creating it on the first request for this (evBuf,
   * smClass) pair. Only the lookup and insert are synchronized; members are filled in afterwards,
   * outside the lock. A cache hit returns the class as is, without running
   * initTransformedEventBuffer again.
   */
  public ComplexType createTransformedEventBuffer(final ComplexType evBuf, final ComplexType smClass) {
    final ArrayList<?> cacheKey = CollectionLiterals.<ComplexType>newArrayList(evBuf, smClass);
    final ComplexType result;
    synchronized (this.createTransformedEventBufferCache) {
      if (this.createTransformedEventBufferCache.containsKey(cacheKey)) {
        return this.createTransformedEventBufferCache.get(cacheKey);
      }
      // The new class takes the buffer type's name; members are added later by
      // initTransformedEventBuffer.
      ComplexType __csharpClass = this._csharpClass._csharpClass(evBuf.getName());
      result = __csharpClass;
      this.createTransformedEventBufferCache.put(cacheKey, result);
    }
    // Runs after the cache entry exists, which lets a recursive call for the same pair during init
    // return this class.
    this.initTransformedEventBuffer(result, evBuf, smClass);
    return result;
  }
  
  /**
   * Fills evBufClass from the buffer type's typed features, mirroring each one as a public member
   * traced to the sexec element it came from. Properties become parts, and events become flags: a
   * copy of the state machine's own event declaration when one exists, otherwise a boolean.
   * Value-carrying events also get a copy of the state machine's value variable, and features
   * whose type is itself a buffer add a nested buffer class.
   */
  private void initTransformedEventBuffer(final ComplexType evBufClass, final ComplexType evBuf, final ComplexType smClass) {
    this._typeBuilder._public(evBufClass);
    this._originTracing.traceOrigin(evBufClass, evBuf);
    final Consumer<Annotation> _function = (Annotation it) -> {
      EList<Annotation> _annotations = evBufClass.getAnnotations();
      // Annotations are copied rather than moved, so the source buffer type keeps its own.
      Annotation _copy = this._typeBuilder.copy(it);
      _annotations.add(_copy);
    };
    evBuf.getAnnotations().forEach(_function);
    final Consumer<TypedElement> _function_1 = (TypedElement f) -> {
      // The checks below are independent ifs, so one feature can contribute both a member and a
      // nested buffer class.
      if ((f instanceof Property)) {
        EList<Declaration> _features = evBufClass.getFeatures();
        Part _part = this._typeBuilder._part(((Property)f).getName(), ((Property)f).getType());
        final Procedure1<Part> _function_2 = (Part it) -> {
          this._originTracing.traceOrigin(it, f);
          this._typeBuilder._public(it);
          this._generatorAssignment.generateDefinitionWith(it, () -> this._iVariableCode.variableDeclarationCode(it));
        };
        Part _doubleArrow = ObjectExtensions.<Part>operator_doubleArrow(_part, _function_2);
        _features.add(_doubleArrow);
      }
      if ((f instanceof Event)) {
        // Looks up the state machine class's declaration for this event; null means it has none,
        // and a plain boolean flag is generated instead.
        Declaration _statemachineEvent = this._statemachineEvents.getStatemachineEvent(((Event)f), smClass);
        boolean _tripleNotEquals = (_statemachineEvent != null);
        if (_tripleNotEquals) {
          EList<Declaration> _features_1 = evBufClass.getFeatures();
          Declaration _statemachineEvent_1 = this._statemachineEvents.getStatemachineEvent(((Event)f), smClass);
          Declaration _copy = this._typeBuilder.copy(_statemachineEvent_1);
          final Procedure1<Declaration> _function_3 = (Declaration it) -> {
            // Annotations of the copied declaration are dropped and it is renamed to the buffer
            // event's name, so the buffer field carries the sexec event name even if the copied
            // member had another name.
            it.getAnnotations().clear();
            this._originTracing.traceOrigin(it, f);
            this._typeBuilder._public(it);
            it.setName(((Event)f).getName());
            // The copy is assumed to be a Property; any other declaration kind fails this cast.
            this._generatorAssignment.generateDefinitionWith(((Property) it), () -> this._iVariableCode.variableDeclarationCode(((Property) it)));
          };
          Declaration _doubleArrow_1 = ObjectExtensions.<Declaration>operator_doubleArrow(_copy, _function_3);
          _features_1.add(_doubleArrow_1);
        } else {
          EList<Declaration> _features_2 = evBufClass.getFeatures();
          Property _variable = this._typeBuilder._variable(((Event)f).getName(), this._typeBuilder._boolean());
          final Procedure1<Property> _function_4 = (Property it) -> {
            this._originTracing.traceOrigin(it, f);
            this._typeBuilder._public(it);
            this._generatorAssignment.generateDefinitionWith(it, () -> this._iVariableCode.variableDeclarationCode(it));
          };
          Property _doubleArrow_2 = ObjectExtensions.<Property>operator_doubleArrow(_variable, _function_4);
          _features_2.add(_doubleArrow_2);
        }
        // Events with a value or meta value also need room for it, so the state machine's value
        // variable is copied into the buffer under its own name. getEventBufferEventValue later
        // finds it by that name.
        if ((this._sExecExtensions.hasValue(f) || this._sExecExtensions.hasMetaValue(((Declaration) f)))) {
          EList<Declaration> _features_3 = evBufClass.getFeatures();
          Declaration _statemachineEventValue = this.getStatemachineEventValue(f, smClass);
          Declaration _copy_1 = this._typeBuilder.copy(_statemachineEventValue);
          final Procedure1<Declaration> _function_5 = (Declaration it) -> {
            it.getAnnotations().clear();
            this._typeBuilder._public(it);
            this._generatorAssignment.generateDefinitionWith(((Property) it), () -> this._iVariableCode.variableDeclarationCode(((Property) it)));
          };
          Declaration _doubleArrow_3 = ObjectExtensions.<Declaration>operator_doubleArrow(_copy_1, _function_5);
          _features_3.add(_doubleArrow_3);
        }
      }
      // A feature typed with another buffer type yields a nested class, built recursively through
      // the cache.
      if (((f.getType() != null) && this._eventBuffer.isEventBuffer(f.getType()))) {
        EList<Declaration> _features_4 = evBufClass.getFeatures();
        Type _type = f.getType();
        ComplexType _createTransformedEventBuffer = this.createTransformedEventBuffer(((ComplexType) _type), smClass);
        _features_4.add(_createTransformedEventBuffer);
      }
    };
    // Only TypedElement features are visited; other features of the buffer type are ignored.
    Iterables.<TypedElement>filter(evBuf.getFeatures(), TypedElement.class).forEach(_function_1);
  }
  
  /**
   * Finds the value variable of event e among the features of the interface class generated for
   * e's scope, matching the name that eventValueVariable gives; returns null when nothing matches.
   */
  protected Declaration _getStatemachineEventValue(final Event e, final ComplexType smClass) {
    Iterable<Declaration> _features = this._namedInterfaceClasses.scopeClass(this._sExecExtensions.scope(e)).getFeatures();
    final Function1<Declaration, Boolean> _function = (Declaration it) -> {
      String _name = it.getName();
      String _eventValueVariable = this._statemachineEvents.eventValueVariable(e);
      return Boolean.valueOf(Objects.equals(_name, _eventValueVariable));
    };
    Iterable<Declaration> _filter = IterableExtensions.<Declaration>filter(_features, _function);
    return IterableExtensions.<Declaration>head(_filter);
  }
  
  /**
   * Finds, anywhere inside the state machine's buffer class, the first named element whose name
   * equals e's name. This maps a state machine value variable to its copy in the buffer, which
   * keeps the same name.
   */
  protected NamedElement _getEventBufferEventValue(final Property e, final ComplexType smClass) {
    Iterator<EObject> _all = this.getEventBufferType(smClass).eAllContents();
    Iterator<NamedElement> _filter = Iterators.<NamedElement>filter(_all, NamedElement.class);
    final Function1<NamedElement, Boolean> _function = (NamedElement it) -> {
      String _name = it.getName();
      String _name_1 = e.getName();
      return Boolean.valueOf(Objects.equals(_name, _name_1));
    };
    Iterator<NamedElement> _filter_1 = IteratorExtensions.<NamedElement>filter(_filter, _function);
    return IteratorExtensions.<NamedElement>head(_filter_1);
  }
  
  /**
   * Fallback for any other non-null argument: there is no buffer counterpart, so null is returned.
   */
  protected NamedElement _getEventBufferEventValue(final Object e, final ComplexType smClass) {
    return null;
  }
  
  /**
   * Returns the first Type among smClass's direct features that isEventBuffer accepts, or null if
   * none; a match that is not a ComplexType fails the cast.
   */
  public ComplexType getEventBufferType(final ComplexType smClass) {
    return ((ComplexType) IterableExtensions.<Type>head(IterableExtensions.<Type>filter(Iterables.<Type>filter(smClass.getFeatures(), Type.class), 
      ((Function1<Type, Boolean>) (Type it) -> {
        return Boolean.valueOf(this._eventBuffer.isEventBuffer(it));
      }))));
  }
  
  /**
   * Adds every buffer type that eventBuffersTypes collects into a fresh list to the flow's
   * features, and returns evBuf unchanged so the caller can chain on it.
   */
  public ComplexType addEvBufTypesToExecFlow(final ComplexType evBuf, final ExecutionFlow executionFlow) {
    ComplexType _xblockexpression = null;
    {
      ArrayList<ComplexType> evBufs = this._eventBuffer.eventBuffersTypes(executionFlow, new ArrayList<ComplexType>());
      EList<Declaration> _features = executionFlow.getFeatures();
      Iterables.<Declaration>addAll(_features, evBufs);
      _xblockexpression = evBuf;
    }
    return _xblockexpression;
  }
  
  /**
   * Builds the private clearInEvents operation. It sets each in-event flag in smClass to false,
   * then every slot of the time-events array if there is one. In-events are found through the
   * origin trace of smClass's properties, so it sees only properties already traced to sexec
   * in-events at the time it runs.
   */
  public Operation createClearInEvents(final ComplexType smClass) {
    Operation _xblockexpression = null;
    {
      Iterator<EObject> _all = smClass.eAllContents();
      Iterator<Property> _filter = Iterators.<Property>filter(_all, Property.class);
      final Function1<Property, Boolean> _function = (Property it) -> {
        return Boolean.valueOf(((this._originTracing.origin(it) instanceof Event) && this._sExecExtensions.isInEvent(((Event) this._originTracing.origin(it)))));
      };
      Iterator<Property> _filter_1 = IteratorExtensions.<Property>filter(_filter, _function);
      final List<Property> inEvents = IteratorExtensions.<Property>toList(_filter_1);
      Iterator<EObject> _all_1 = smClass.eAllContents();
      Iterator<Property> _filter_2 = Iterators.<Property>filter(_all_1, Property.class);
      final Function1<Property, Boolean> _function_1 = (Property it) -> {
        boolean _and = false;
        // The time-events array is recognised by an origin that is a list containing at least one
        // TimeEvent; only the first such property is used.
        if (!(this._originTracing.origin(it) instanceof ArrayList<?>)) {
          _and = false;
        } else {
          final Function1<Object, Boolean> _function_2 = (Object it_1) -> {
            return Boolean.valueOf((it_1 instanceof TimeEvent));
          };
          _and = IterableExtensions.<Object>exists(((ArrayList<Object>) this._originTracing.origin(it)), _function_2);
        }
        return Boolean.valueOf(_and);
      };
      Iterator<Property> _filter_3 = IteratorExtensions.<Property>filter(_filter_2, _function_1);
      final Property timeEvents = IteratorExtensions.<Property>head(_filter_3);
      Operation _op = this._typeBuilder._op("clearInEvents", this._typeBuilder._void());
      final Procedure1<Operation> _function_2 = (Operation it) -> {
        Iterable<AnnotatableElement> _filter_4 = IterableExtensions.<AnnotatableElement>filter(Iterables.<AnnotatableElement>filter(inEvents, AnnotatableElement.class), ((Function1<AnnotatableElement, Boolean>) (AnnotatableElement it_1) -> {
          // Members that the C# type builder marks as events are skipped; only flag fields are
          // reset here.
          return Boolean.valueOf((!this._csharpTypeBuilder.isEvent(it_1)));
        }));
        final Function1<AnnotatableElement, AssignmentExpression> _function_3 = (AnnotatableElement inEvent) -> {
          AssignmentExpression assignment = null;
          // An in-event whose container is a C# interface is reached through a nested class. The
          // owner is the first nested type among the features of inEvent's state machine class
          // whose first supertype is that interface, and the reset is written through the owner's
          // first part, as part.event = false.
          boolean _isCsharpInterface = this._csharpClass.isCsharpInterface(inEvent.eContainer());
          if (_isCsharpInterface) {
            Iterable<ComplexType> _filter_5 = Iterables.<ComplexType>filter(this._statemachineClass.stateMachineClass(inEvent).getFeatures(), ComplexType.class);
            final Function1<ComplexType, Boolean> _function_4 = (ComplexType it_1) -> {
              TypeSpecifier _head = IterableExtensions.<TypeSpecifier>head(it_1.getSuperTypes());
              Type _type = null;
              // A type with no supertypes yields a null type here, so it never matches the
              // container.
              if (_head!=null) {
                _type=_head.getType();
              }
              EObject _eContainer = inEvent.eContainer();
              return Boolean.valueOf((_type == _eContainer));
            };
            Iterable<ComplexType> _filter_6 = IterableExtensions.<ComplexType>filter(_filter_5, _function_4);
            final ComplexType owner = IterableExtensions.<ComplexType>head(_filter_6);
            Part _part = IterableExtensions.<Part>head(Iterables.<Part>filter(owner.getFeatures(), Part.class));
            assignment = this._expressionBuilder._assignment(this._expressionBuilder._dot(this._expressionBuilder._ref(_part, new Expression[] {}), inEvent, new Expression[] {}), this._expressionBuilder._false());
          } else {
            // An in-event declared anywhere else is reset directly, as event = false.
            assignment = this._expressionBuilder._assignment(this._expressionBuilder._ref(inEvent, new Expression[] {}), this._expressionBuilder._false());
          }
          return assignment;
        };
        Iterable<AssignmentExpression> _map = IterableExtensions.<AnnotatableElement, AssignmentExpression>map(_filter_4, _function_3);
        final BlockExpression eventBlock = this._expressionBuilder._block(((Expression[])Conversions.unwrapArray(_map, Expression.class)));
        // The array length comes from its ArrayTypeSpecifier size; a size of 3, for example,
        // appends resets for indices 0, 1 and 2 after the in-event resets.
        if ((timeEvents != null)) {
          // reset every slot of the time events array
          for (int i = 0; (i < ((ArrayTypeSpecifier) timeEvents.getTypeSpecifier()).getSize()); i++) {
            EList<Expression> _expressions = eventBlock.getExpressions();
            AssignmentExpression _assignment = this._expressionBuilder._assignment(this._expressionBuilder._ref_array(timeEvents, 
              new Expression[] { this._expressionBuilder._integer(i) }), this._expressionBuilder._false());
            _expressions.add(_assignment);
          }
        }
        it.setImplementation(eventBlock);
        this._typeBuilder._private(it);
        this._generatorAssignment.generateDefinitionWith(it, () -> this._iMethodCode.methodDefinitionCode(it));
      };
      Operation _doubleArrow = ObjectExtensions.<Operation>operator_doubleArrow(_op, _function_2);
      _xblockexpression = _doubleArrow;
    }
    return _xblockexpression;
  }
  
  /**
   * Fallback for any non-Event argument: no value variable exists, so null is returned.
   */
  protected Declaration _getStatemachineEventValue(final Object e, final ComplexType smClass) {
    return null;
  }
  
  /**
   * Rewrites method's body so that references point at the state machine class's members. Each
   * argument expression whose target is the origin of some declaration in smClass is replaced by
   * the expression replaceSource builds for the first such declaration. Expressions without a
   * target, or without a match, are left alone.
   */
  protected void substitueMethodMember(final Declaration method, final ComplexType smClass) {
    Iterator<EObject> _all = method.eAllContents();
    Iterator<ArgumentExpression> _filter = Iterators.<ArgumentExpression>filter(_all, ArgumentExpression.class);
    final Consumer<ArgumentExpression> _function = (ArgumentExpression source) -> {
      Iterator<EObject> _all_1 = smClass.eAllContents();
      Iterator<Declaration> _filter_1 = Iterators.<Declaration>filter(_all_1, Declaration.class);
      final Function1<Declaration, Boolean> _function_1 = (Declaration c) -> {
        return Boolean.valueOf((((this._originTracing.origin(c) != null) && (this._expressionExtensions.featureOrReference(source) != null)) && (this._originTracing.origin(c) == this._expressionExtensions.featureOrReference(source))));
      };
      Iterator<Declaration> _filter_2 = IteratorExtensions.<Declaration>filter(_filter_1, _function_1);
      final Declaration target = IteratorExtensions.<Declaration>head(_filter_2);
      if ((target != null)) {
        EcoreUtil.replace(source, this.replaceSource(source, target));
      }
    };
    // Matches are collected into a list before any replacement, because EcoreUtil.replace changes
    // the tree that eAllContents is walking.
    IteratorExtensions.<ArgumentExpression>toList(_filter).forEach(_function);
  }
  
  /**
   * Retargets references in exec to members of evBufClass, using the same origin-identity match as
   * substitueMethodMember. Each expression is edited in place instead of being replaced, so owners
   * of feature calls stay as they were.
   */
  protected void substitueEvBufInExecFlow(final Declaration exec, final ComplexType evBufClass) {
    Iterator<EObject> _all = exec.eAllContents();
    Iterator<ArgumentExpression> _filter = Iterators.<ArgumentExpression>filter(_all, ArgumentExpression.class);
    final Consumer<ArgumentExpression> _function = (ArgumentExpression source) -> {
      Iterator<EObject> _all_1 = evBufClass.eAllContents();
      Iterator<Declaration> _filter_1 = Iterators.<Declaration>filter(_all_1, Declaration.class);
      final Function1<Declaration, Boolean> _function_1 = (Declaration c) -> {
        return Boolean.valueOf((((this._originTracing.origin(c) != null) && (this._expressionExtensions.featureOrReference(source) != null)) && (this._originTracing.origin(c) == this._expressionExtensions.featureOrReference(source))));
      };
      Iterator<Declaration> _filter_2 = IteratorExtensions.<Declaration>filter(_filter_1, _function_1);
      final Declaration target = IteratorExtensions.<Declaration>head(_filter_2);
      if ((target != null)) {
        // Feature calls change their feature and element references change their reference; other
        // argument-expression kinds keep their target even when a match exists.
        if ((source instanceof FeatureCall)) {
          ((FeatureCall)source).setFeature(target);
        } else {
          if ((source instanceof ElementReferenceExpression)) {
            ((ElementReferenceExpression)source).setReference(target);
          }
        }
      }
    };
    IteratorExtensions.<ArgumentExpression>toList(_filter).forEach(_function);
  }
  
  /**
   * For each feature call in method whose feature is an event carrying a value or meta value,
   * appends to the method's block an assignment that copies the state machine's value variable
   * into its buffer counterpart. The implementation must be a BlockExpression, or the cast fails.
   */
  protected void addExprForEventValueAssignement(final Operation method, final ComplexType smClass) {
    Iterator<EObject> _all = method.eAllContents();
    Iterator<FeatureCall> _filter = Iterators.<FeatureCall>filter(_all, FeatureCall.class);
    final Function1<FeatureCall, Boolean> _function = (FeatureCall it) -> {
      boolean _switchResult = false;
      EObject _featureOrReference = this._expressionExtensions.featureOrReference(it);
      if (_featureOrReference instanceof Event) {
        if ((((_featureOrReference != null) && this._sExecExtensions.hasValue(_featureOrReference)) || this._sExecExtensions.hasMetaValue(((Declaration) _featureOrReference)))) {
          return true;
        }
        _switchResult = false;
      }
      return _switchResult;
    };
    Iterator<FeatureCall> _filter_1 = IteratorExtensions.<FeatureCall>filter(_filter, _function);
    final Procedure1<FeatureCall> _function_1 = (FeatureCall e) -> {
      // smEvValue is the state machine's value variable for the event. The left side reuses the
      // matched call's owner chain but points its feature at the same-named buffer element.
      final Declaration smEvValue = this.getStatemachineEventValue(this._expressionExtensions.featureOrReference(e), smClass);
      Expression _implementation = method.getImplementation();
      final EList<Expression> expressions = ((BlockExpression) _implementation).getExpressions();
      final FeatureCall _copy = this._typeBuilder.copy(e);
      final Procedure1<FeatureCall> _function_2 = (FeatureCall it) -> {
        it.setFeature(this.getEventBufferEventValue(smEvValue, smClass));
      };
      final FeatureCall _doubleArrow = ObjectExtensions.<FeatureCall>operator_doubleArrow(_copy, _function_2);
      ArgumentExpression _xifexpression = null;
      EObject _eContainer = smEvValue.eContainer();
      ComplexType _stateMachineClass = this._statemachineClass.stateMachineClass(smEvValue);
      boolean _tripleNotEquals = (_eContainer != _stateMachineClass);
      // When the value variable sits in a nested class rather than the state machine class, the
      // right side goes through that class's first part, as part.value; otherwise it is a direct
      // reference.
      if (_tripleNotEquals) {
        EObject _eContainer_1 = smEvValue.eContainer();
        Part _part = IterableExtensions.<Part>head(Iterables.<Part>filter(((ComplexType) _eContainer_1).getFeatures(), Part.class));
        _xifexpression = this._expressionBuilder._dot(this._expressionBuilder._ref(_part, new Expression[] {}), smEvValue, new Expression[] {});
      } else {
        _xifexpression = this._expressionBuilder._ref(smEvValue, new Expression[] {});
      }
      final ArgumentExpression evValueEx = _xifexpression;
      final AssignmentExpression assignment = this._expressionBuilder._assignment(_doubleArrow, evValueEx);
      expressions.add(assignment);
    };
    IteratorExtensions.<FeatureCall>forEach(_filter_1, _function_1);
  }
  
  /**
   * Builds the replacement for an element reference that matched refer. An event reference whose
   * replacement lives outside the state machine class becomes part.refer, where part is the first
   * part anywhere in that class whose type is refer's container. Otherwise a copy is retargeted,
   * either to refer itself or, when refer is a complex type, to its first feature sharing the
   * original reference's name.
   */
  protected ArgumentExpression _replaceSource(final ElementReferenceExpression it, final Declaration refer) {
    ElementReferenceExpression _xblockexpression = null;
    {
      if (((it.getReference() instanceof Event) && (refer.eContainer() != this._statemachineClass.stateMachineClass(refer)))) {
        Iterator<EObject> _all = this._statemachineClass.stateMachineClass(refer).eAllContents();
        Iterator<Part> _filter = Iterators.<Part>filter(_all, Part.class);
        final Function1<Part, Boolean> _function = (Part it_1) -> {
          Type _type = it_1.getType();
          EObject _eContainer = refer.eContainer();
          return Boolean.valueOf((_type == _eContainer));
        };
        Iterator<Part> _filter_1 = IteratorExtensions.<Part>filter(_filter, _function);
        return this._expressionBuilder._dot(this._expressionBuilder._ref(IteratorExtensions.<Part>head(_filter_1), new Expression[] {}), refer, new Expression[] {});
      }
      final ElementReferenceExpression _copy = this._typeBuilder.copy(it);
      final Procedure1<ElementReferenceExpression> _function_1 = (ElementReferenceExpression e) -> {
        if ((refer instanceof ComplexType)) {
          e.setReference(IterableExtensions.<Declaration>head(IterableExtensions.<Declaration>filter(((ComplexType)refer).getFeatures(), ((Function1<Declaration, Boolean>) (Declaration it_1) -> {
            String _name = it_1.getName();
            EObject _reference = it.getReference();
            // The original reference is assumed to be a NamedElement; when no feature has that
            // name, the copy ends up with a null reference.
            String _name_1 = ((NamedElement) _reference).getName();
            return Boolean.valueOf(Objects.equals(_name, _name_1));
          }))));
        } else {
          e.setReference(refer);
        }
      };
      ElementReferenceExpression _doubleArrow = ObjectExtensions.<ElementReferenceExpression>operator_doubleArrow(_copy, _function_1);
      _xblockexpression = _doubleArrow;
    }
    return _xblockexpression;
  }
  
  /**
   * Retargets a copied feature call to refer. When its owner is itself a feature call, swapOwners
   * rebuilds the owner chain so that each level points at the matching member of the enclosing
   * classes.
   */
  protected ArgumentExpression _replaceSource(final FeatureCall it, final Declaration refer) {
    final FeatureCall _copy = this._typeBuilder.copy(it);
    final Procedure1<FeatureCall> _function = (FeatureCall it_1) -> {
      Expression _owner = it_1.getOwner();
      if (_owner instanceof FeatureCall) {
        Expression _owner_1 = it_1.getOwner();
        it_1.setOwner(this.swapOwners(((FeatureCall)_owner_1), refer));
      }
      it_1.setFeature(refer);
    };
    return ObjectExtensions.<FeatureCall>operator_doubleArrow(_copy, _function);
  }
  
  /**
   * Walks a feature-call owner chain, moving one container up from refer per level. At each level
   * the feature is replaced by the same-named feature of refer's grandparent, which is assumed to
   * be a ComplexType. An element-reference owner ends the walk and is retargeted by replaceSource
   * against refer's great-grandparent; a call whose owner is neither kind comes back as an
   * unchanged copy. Example: when x.y.ev is replaced to R, the y call gets the feature named y in
   * R's grandparent.
   */
  public FeatureCall swapOwners(final FeatureCall it, final Declaration refer) {
    final FeatureCall _copy = this._typeBuilder.copy(it);
    final Procedure1<FeatureCall> _function = (FeatureCall it_1) -> {
      Expression _owner = it_1.getOwner();
      if ((_owner instanceof FeatureCall)) {
        EObject _eContainer = refer.eContainer().eContainer();
        final Function1<Declaration, Boolean> _function_1 = (Declaration p) -> {
          String _name = p.getName();
          EObject _feature = it_1.getFeature();
          String _name_1 = ((NamedElement) _feature).getName();
          return Boolean.valueOf(Objects.equals(_name, _name_1));
        };
        it_1.setFeature(IterableExtensions.<Declaration>head(IterableExtensions.<Declaration>filter(((ComplexType) _eContainer).getFeatures(), _function_1)));
        Expression _owner_1 = it_1.getOwner();
        EObject _eContainer_1 = refer.eContainer();
        // The recursive call shifts refer to its container, so the next level looks one container
        // higher.
        it_1.setOwner(this.swapOwners(((FeatureCall) _owner_1), ((Declaration) _eContainer_1)));
      } else {
        Expression _owner_2 = it_1.getOwner();
        if ((_owner_2 instanceof ElementReferenceExpression)) {
          EObject _eContainer_2 = refer.eContainer().eContainer();
          final Function1<Declaration, Boolean> _function_2 = (Declaration p) -> {
            String _name = p.getName();
            EObject _feature = it_1.getFeature();
            String _name_1 = ((NamedElement) _feature).getName();
            return Boolean.valueOf(Objects.equals(_name, _name_1));
          };
          it_1.setFeature(IterableExtensions.<Declaration>head(IterableExtensions.<Declaration>filter(((ComplexType) _eContainer_2).getFeatures(), _function_2)));
          Expression _owner_3 = it_1.getOwner();
          EObject _eContainer_3 = refer.eContainer().eContainer().eContainer();
          it_1.setOwner(this.replaceSource(((ElementReferenceExpression) _owner_3), ((Declaration) _eContainer_3)));
        }
      }
    };
    return ObjectExtensions.<FeatureCall>operator_doubleArrow(_copy, _function);
  }
  
  /**
   * Dispatches on the runtime type: an Event gets the named lookup, any other non-null value gets
   * null, and null raises IllegalArgumentException.
   */
  @XbaseGenerated
  public Declaration getStatemachineEventValue(final Object e, final ComplexType smClass) {
    if (e instanceof Event) {
      return _getStatemachineEventValue((Event)e, smClass);
    } else if (e != null) {
      return _getStatemachineEventValue(e, smClass);
    } else {
      throw new IllegalArgumentException("Unhandled parameter types: " +
        Arrays.<Object>asList(e, smClass).toString());
    }
  }
  
  /**
   * Same dispatch for buffer lookups: a Property is searched by name, other non-null values give
   * null, and null throws.
   */
  @XbaseGenerated
  public NamedElement getEventBufferEventValue(final Object e, final ComplexType smClass) {
    if (e instanceof Property) {
      return _getEventBufferEventValue((Property)e, smClass);
    } else if (e != null) {
      return _getEventBufferEventValue(e, smClass);
    } else {
      throw new IllegalArgumentException("Unhandled parameter types: " +
        Arrays.<Object>asList(e, smClass).toString());
    }
  }
  
  /**
   * Chooses the replacement builder by expression kind; argument expressions that are neither
   * element references nor feature calls throw IllegalArgumentException.
   */
  @XbaseGenerated
  protected ArgumentExpression replaceSource(final ArgumentExpression it, final Declaration refer) {
    if (it instanceof ElementReferenceExpression) {
      return _replaceSource((ElementReferenceExpression)it, refer);
    } else if (it instanceof FeatureCall) {
      return _replaceSource((FeatureCall)it, refer);
    } else {
      throw new IllegalArgumentException("Unhandled parameter types: " +
        Arrays.<Object>asList(it, refer).toString());
    }
  }
}
