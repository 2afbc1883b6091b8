/*
 * Defines, per outgoing event, a private C# handler method that receives the event from a child
 * statechart and raises it again through this machine's raiser. defineHandlerForEvent creates the
 * operation once per declaration, traces it to the subscriber OutEventSubscriber already built,
 * and attaches a function that writes the method text. calcSender and getIfaceForEvent build the
 * sender parameter type, and calcEventArgs builds the argument type prefix. The subscriber, the
 * event raiser and the origin traces must be in place for the declaration before this runs.
 */
package com.garvolio.create.base.generator.csharp.concepts;

import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.garvolio.create.base.generator.core.GeneratorAssignment;
import com.garvolio.create.base.generator.core.types.Literals;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpTypeBuilder;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Declaration;
import com.yakindu.base.types.Operation;
import com.yakindu.base.types.Property;
import com.yakindu.base.types.Type;
import com.yakindu.base.types.TypeBuilder;
import com.yakindu.base.types.TypedDeclaration;
import com.yakindu.base.types.TypesFactory;
import com.yakindu.base.types.adapter.OriginTracing;
import com.yakindu.sct.types.resource.Statechart2TypeTransformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.Functions.Function0;
import org.eclipse.xtext.xbase.lib.Functions.Function1;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.IteratorExtensions;
import org.eclipse.xtext.xbase.lib.StringExtensions;

@Singleton
@SuppressWarnings("all")
public class OutEventHandler {
  @Inject
  @Extension
  protected TypeBuilder _typeBuilder;
  
  @Inject
  @Extension
  protected CsharpTypeBuilder _csharpTypeBuilder;
  
  @Extension
  protected TypesFactory tFactory = TypesFactory.eINSTANCE;
  
  @Inject
  @Extension
  protected GeneratorAssignment _generatorAssignment;
  
  @Inject
  @Extension
  protected OriginTracing _originTracing;
  
  @Inject
  @Extension
  protected OutEventSubscriber _outEventSubscriber;
  
  @Inject
  @Extension
  protected Literals _literals;
  
  @Inject
  @Extension
  protected EventRaiser _eventRaiser;
  
  @Inject
  @Extension
  protected Statechart2TypeTransformation _statechart2TypeTransformation;
  
  /**
   * Keyed by a one-element list holding the declaration; entries are never removed.
   */
  private final HashMap<ArrayList<?>, Operation> defineHandlerForEventCache = CollectionLiterals.newHashMap();
  
  /**
   * The operation name is the raw name plus HANDLER, while the generated text upper-cases the
   * first letter, so "done" gives the operation "doneHandler" and the C# method "DoneHandler".
   */
  public Operation defineHandlerForEvent(final TypedDeclaration oe) {
    final ArrayList<TypedDeclaration> _newArrayList = CollectionLiterals.<TypedDeclaration>newArrayList(oe);
    Operation _xblockexpression = null;
    synchronized (this.defineHandlerForEventCache) {
      if (this.defineHandlerForEventCache.containsKey(_newArrayList)) {
        return this.defineHandlerForEventCache.get(_newArrayList);
      }
      {
        final Operation _op = this._typeBuilder._op(oe.getName() + OutEvent.HANDLER, this._typeBuilder._void());
        _xblockexpression = _op;
        this.defineHandlerForEventCache.put(_newArrayList, _xblockexpression);
      }
    }
    // Runs outside the lock and only for the call that created the operation; later calls get the
    // cached operation as it is.
    this._init_defineHandlerForEvent(_xblockexpression, oe);
    return _xblockexpression;
  }
  
  private void _init_defineHandlerForEvent(final Operation it, final TypedDeclaration oe) {
    this._csharpTypeBuilder._handler(it);
    this._typeBuilder._private(it);
    // outEventSubscriber is only a cache lookup, so the trace target is null unless
    // OutEventSubscriber defined the subscriber for this declaration first.
    this._originTracing.traceOrigin(it, this._outEventSubscriber.outEventSubscriber(oe));
    // With oe named "done", no type, a sender string S and a raiser named R without parameters,
    // the function writes "private void DoneHandler(S sender, EventArgs e){", then "\tR();" and a
    // closing brace.
    final Function0<CharSequence> _function = () -> {
      StringConcatenation _builder = new StringConcatenation();
      {
        _builder.append("private void ");
        String _firstUpper = StringExtensions.toFirstUpper(oe.getName());
        _builder.append(_firstUpper);
        _builder.append("Handler(");
        String _calcSender = this.calcSender(oe);
        _builder.append(_calcSender);
        _builder.append(" sender, ");
        {
          Type _type = oe.getType();
          boolean _tripleNotEquals = (_type != null);
          // A typed event gets the prefix from calcEventArgs, for example "C.Done", giving
          // "C.DoneEventArgs e"; an untyped one keeps the plain "EventArgs e", so calcEventArgs
          // never returns null here.
          if (_tripleNotEquals) {
            String _calcEventArgs = this.calcEventArgs(oe);
            _builder.append(_calcEventArgs);
          }
        }
        _builder.append("EventArgs e){");
        _builder.newLineIfNotEmpty();
        _builder.append("\t");
        String _name = this._eventRaiser.eventRaiser(oe).getName();
        _builder.append(_name, "\t");
        _builder.append("(");
        {
          // The payload is forwarded whenever the raiser takes a value, from oe's type or from
          // its meta features.
          boolean _isEmpty = this._eventRaiser.eventRaiser(oe).getParameters().isEmpty();
          boolean _not = (!_isEmpty);
          if (_not) {
            _builder.append("e.Payload");
          }
        }
        _builder.append(");");
        _builder.newLineIfNotEmpty();
        _builder.append("}");
        _builder.newLine();
      }
      return _builder.toString();
    };
    this._generatorAssignment.generateDefinitionWith(it, _function);
  }
  
  /**
   * Returns the cached handler, or null if defineHandlerForEvent was never called for this
   * declaration.
   */
  public Operation handlerForEvent(final TypedDeclaration it) {
    return this.defineHandlerForEventCache.get(Collections.<TypedDeclaration>unmodifiableList(CollectionLiterals.<TypedDeclaration>newArrayList(it)));
  }
  
  /**
   * Takes oe's origin traces that are TypedDeclarations, keeps their non-null types that are
   * statechart types, and uses the first one as the sender type; its literal is followed by any
   * named-interface part from getIfaceForEvent.
   */
  public String calcSender(final TypedDeclaration oe) {
    final Function1<TypedDeclaration, Type> _function = (TypedDeclaration it) -> {
      return it.getType();
    };
    final Function1<Type, Boolean> _function_1 = (Type it) -> {
      return Boolean.valueOf(this._statechart2TypeTransformation.isStatechartType(it));
    };
    // head yields null when no trace has a statechart type, and that null then reaches asLiteral
    // and getIfaceForEvent.
    final ComplexType sender = ((ComplexType) IterableExtensions.<Type>head(IterableExtensions.<Type>filter(IterableExtensions.<Type>filterNull(IterableExtensions.<TypedDeclaration, Type>map(Iterables.<TypedDeclaration>filter(this._originTracing.getOriginTraces(oe), TypedDeclaration.class), _function)), _function_1)));
    final String asLiteral = this._literals.asLiteral(sender);
    final String ifaceForEvent = this.getIfaceForEvent(sender, this._originTracing.origin(oe));
    return (asLiteral + ifaceForEvent);
  }
  
  /**
   * Looks in the statechart type for the element whose origin is the very same object as ev,
   * compared with == and not equals.
   */
  private String getIfaceForEvent(final ComplexType stmType, final Object ev) {
    final Function1<EObject, Boolean> _function = (EObject it) -> {
      final Object _origin = this._originTracing.origin(it);
      return Boolean.valueOf((_origin == ev));
    };
    final EObject stmTypeEv = IteratorExtensions.<EObject>head(IteratorExtensions.<EObject>filter(stmType.eAllContents(), _function));
    boolean _isInNamedIface = this._statechart2TypeTransformation.isInNamedIface(stmTypeEv);
    // Events outside a named interface add nothing, so the sender is just the statechart literal.
    if (_isInNamedIface) {
      // events of a named interface are addressed through the property typed with that interface
      final Function1<Property, Boolean> _function_1 = (Property it) -> {
        Type _type = it.getType();
        EObject _eContainer = stmTypeEv.eContainer();
        return Boolean.valueOf((_type == _eContainer));
      };
      Property _head = IteratorExtensions.<Property>head(IteratorExtensions.<Property>filter(Iterators.<Property>filter(stmType.eAllContents(), Property.class), _function_1));
      final String stmTypeProp = _head.getName();
      // The property name is used as it stands: a property "sensor" yields ".Isensor", and a
      // property "Sensor" yields ".ISensor".
      return (".I" + stmTypeProp);
    }
    return "";
  }
  
  /**
   * Returns the type name placed in front of "EventArgs"; it returns null only when oe has no
   * type.
   */
  protected String calcEventArgs(final TypedDeclaration oe) {
    Type _type = oe.getType();
    boolean _tripleNotEquals = (_type != null);
    if (_tripleNotEquals) {
      boolean _isNullOrEmpty = IterableExtensions.isNullOrEmpty(Iterables.<Property>filter(this._originTracing.getOriginTraces(oe), Property.class));
      boolean _not = (!_isNullOrEmpty);
      if (_not) {
        // A Property origin trace means the event comes from a child statechart. The args are
        // named after that child type and after the declaration within it, in a named interface
        // too, with the same origin source.
        Type _type_1 = IterableExtensions.<Property>head(Iterables.<Property>filter(this._originTracing.getOriginTraces(oe), Property.class)).getType();
        final ComplexType childStm = ((ComplexType) _type_1);
        final String asLiteral = this._literals.asLiteral(childStm);
        String _plus = (asLiteral + ".");
        final Function1<Declaration, Boolean> _function = (Declaration it) -> {
          EObject _originSource = this._originTracing.originSource(it);
          EObject _originSource_1 = this._originTracing.originSource(oe);
          return Boolean.valueOf(Objects.equals(_originSource, _originSource_1));
        };
        String _firstUpper = StringExtensions.toFirstUpper(IteratorExtensions.<Declaration>head(IteratorExtensions.<Declaration>filter(Iterators.<Declaration>filter(childStm.eAllContents(), Declaration.class), _function)).getName());
        return (_plus + _firstUpper);
      }
      // Without a Property trace the prefix comes from oe itself: its literal, a dot, and the name
      // with its first letter upper-cased, so "done" gives a literal followed by ".Done".
      final String asLiteral_1 = this._literals.asLiteral(oe);
      String _plus_1 = (asLiteral_1 + ".");
      String _firstUpper_1 = StringExtensions.toFirstUpper(oe.getName());
      return (_plus_1 + _firstUpper_1);
    }
    return null;
  }
}
