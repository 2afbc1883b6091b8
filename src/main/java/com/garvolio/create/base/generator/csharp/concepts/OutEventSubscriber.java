/*
 * Defines, per outgoing event, a void "subscribeTo…" operation that takes the handler delegate to
 * register, and caches one operation per declaration. The overload taking a Declaration walks a
 * model, finds the OUT events, builds the subscriber for each event's origin and adds it beside
 * the event. OutEventHandler reads the cache through outEventSubscriber to trace its handler
 * methods. The subscriber for a declaration therefore has to be defined before that handler.
 */
package com.garvolio.create.base.generator.csharp.concepts;

import com.google.common.collect.Iterators;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.yakindu.base.types.Declaration;
import com.yakindu.base.types.Direction;
import com.yakindu.base.types.Event;
import com.yakindu.base.types.Operation;
import com.yakindu.base.types.Type;
import com.yakindu.base.types.TypeBuilder;
import com.yakindu.base.types.TypeSpecifier;
import com.yakindu.base.types.TypedDeclaration;
import com.yakindu.base.types.TypesFactory;
import com.yakindu.base.types.adapter.OriginTracing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.Consumer;

import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.Functions.Function1;
import org.eclipse.xtext.xbase.lib.IteratorExtensions;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures.Procedure1;
import org.eclipse.xtext.xbase.lib.StringExtensions;

@Singleton
@SuppressWarnings("all")
public class OutEventSubscriber {
  @Inject
  @Extension
  protected TypeBuilder _typeBuilder;
  
  @Inject
  @Extension
  protected OriginTracing _originTracing;
  
  @Extension
  protected TypesFactory tFactory = TypesFactory.eINSTANCE;
  
  /**
   * Keyed by a one-element list holding the declaration; entries are never removed.
   */
  private final HashMap<ArrayList<?>, Operation> defineOutEventSubscriberCache = CollectionLiterals.newHashMap();
  
  /**
   * Returns the same Operation for repeated calls with one declaration; naming, return type and
   * parameter are set only by the call that created it.
   */
  public Operation defineOutEventSubscriber(final TypedDeclaration it) {
    final ArrayList<TypedDeclaration> _newArrayList = CollectionLiterals.<TypedDeclaration>newArrayList(it);
    Operation _xblockexpression = null;
    synchronized (this.defineOutEventSubscriberCache) {
      if (this.defineOutEventSubscriberCache.containsKey(_newArrayList)) {
        return this.defineOutEventSubscriberCache.get(_newArrayList);
      }
      {
        final Operation _op = this._typeBuilder._op();
        _xblockexpression = _op;
        this.defineOutEventSubscriberCache.put(_newArrayList, _xblockexpression);
      }
    }
    this._init_defineOutEventSubscriber(_xblockexpression, it);
    return _xblockexpression;
  }
  
  /**
   * For a declaration "done" with a type specifier, the operation becomes
   * "subscribeToDone(DoneHandler handlerToRegister)" returning void; the name always takes the
   * first-upper form of the declaration name.
   */
  private void _init_defineOutEventSubscriber(final Operation r, final TypedDeclaration it) {
    StringConcatenation _builder = new StringConcatenation();
    _builder.append("subscribeTo");
    String _firstUpper = StringExtensions.toFirstUpper(it.getName());
    _builder.append(_firstUpper);
    r.setName(_builder.toString());
    r.setTypeSpecifier(this._typeBuilder._typeSpecifier(this._typeBuilder._void()));
    TypeSpecifier _typeSpecifier = it.getTypeSpecifier();
    boolean _tripleNotEquals = (_typeSpecifier != null);
    // An untyped declaration gets no parameter at all; a typed one gets a new, unnamed-until-set
    // Type carrying only the handler name, not a reference to a defined delegate type.
    if (_tripleNotEquals) {
      final Procedure1<TypeSpecifier> _function = (TypeSpecifier ts) -> {
        final Procedure1<Type> _function_1 = (Type t) -> {
          String _firstUpper_1 = StringExtensions.toFirstUpper(it.getName());
          String _plus = (_firstUpper_1 + OutEvent.HANDLER);
          t.setName(_plus);
        };
        Type _doubleArrow = ObjectExtensions.<Type>operator_doubleArrow(this.tFactory.createType(), _function_1);
        ts.setType(_doubleArrow);
      };
      TypeSpecifier _doubleArrow = ObjectExtensions.<TypeSpecifier>operator_doubleArrow(this.tFactory.createTypeSpecifier(), _function);
      this._typeBuilder._param(r, "handlerToRegister", _doubleArrow);
    }
  }
  
  /**
   * Collects every contained OUT Event, builds the subscriber for its origin, and inserts that
   * operation as a sibling of the event.
   */
  public void defineOutEventSubscriber(final Declaration it) {
    final Function1<Event, Boolean> _function = (Event it_1) -> {
      final Direction d = it_1.getDirection();
      return Boolean.valueOf((d == Direction.OUT));
    };
    final Consumer<Event> _function_1 = (Event ev) -> {
      final Object _origin = this._originTracing.origin(ev);
      final Procedure1<Operation> _function_2 = (Operation op) -> {
        this._typeBuilder.addSibling(ev, op);
      };
      // The cast to Event selects the TypedDeclaration overload, which returns an Operation, so
      // this does not call the walking method again; an origin that is not an Event fails the
      // cast.
      ObjectExtensions.<Operation>operator_doubleArrow(this.defineOutEventSubscriber(((Event) _origin)), _function_2);
    };
    // The events are copied into a list before the loop, so the walk over the contents ends before
    // any sibling is added.
    IteratorExtensions.<Event>toList(IteratorExtensions.<Event>filter(Iterators.<Event>filter(it.eAllContents(), Event.class), _function)).forEach(_function_1);
  }
  
  /**
   * Pure cache lookup: null when defineOutEventSubscriber has not yet run for this declaration.
   */
  public Operation outEventSubscriber(final TypedDeclaration it) {
    return this.defineOutEventSubscriberCache.get(Collections.<TypedDeclaration>unmodifiableList(CollectionLiterals.<TypedDeclaration>newArrayList(it)));
  }
}
