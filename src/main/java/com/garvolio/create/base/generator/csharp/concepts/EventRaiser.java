/*
 * Adds a raise operation next to each event so generated code has one method per event. The
 * container version walks all contents and calls the per-declaration version for each Event. That
 * version creates the operation once, names it, gives it a void return and an optional value
 * parameter, and places it beside the declaration.
 */
package com.garvolio.create.base.generator.csharp.concepts;

import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.yakindu.base.types.Event;
import com.yakindu.base.types.Operation;
import com.yakindu.base.types.Property;
import com.yakindu.base.types.TypeBuilder;
import com.yakindu.base.types.TypeSpecifier;
import com.yakindu.base.types.TypedDeclaration;
import com.yakindu.base.types.typesystem.ITypeSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.Consumer;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.IteratorExtensions;
import org.eclipse.xtext.xbase.lib.StringExtensions;

@Singleton
@SuppressWarnings("all")
public class EventRaiser {
  @Inject
  @Extension
  protected TypeBuilder _typeBuilder;
  
  @Inject
  @Extension
  protected ITypeSystem _iTypeSystem;
  
  /**
   * Cached per declaration, and only creation runs the init that adds the sibling, so repeated
   * calls add no duplicate operation.
   */
  public Operation defineEventRaiser(final TypedDeclaration it) {
    final ArrayList<?> _cacheKey = CollectionLiterals.<Object>newArrayList(it);
    Operation _result;
    synchronized (_createCache_defineEventRaiser) {
      if (_createCache_defineEventRaiser.containsKey(_cacheKey)) {
        return _createCache_defineEventRaiser.get(_cacheKey);
      }
      Operation __op = this._typeBuilder._op();
      _result = __op;
      _createCache_defineEventRaiser.put(_cacheKey, _result);
    }
    _init_defineEventRaiser(_result, it);
    return _result;
  }
  
  private final HashMap<ArrayList<?>, Operation> _createCache_defineEventRaiser = CollectionLiterals.newHashMap();
  
  /**
   * Example: an event named buttonPressed yields raiseButtonPressed.
   */
  private void _init_defineEventRaiser(final Operation r, final TypedDeclaration it) {
    StringConcatenation _builder = new StringConcatenation();
    _builder.append("raise");
    String _firstUpper = StringExtensions.toFirstUpper(it.getName());
    _builder.append(_firstUpper);
    r.setName(_builder.toString());
    r.setTypeSpecifier(this._typeBuilder._typeSpecifier(this._typeBuilder._void()));
    // A typed, non-void event gets a value parameter typed by a copy of its specifier, which stays
    // contained by the event. Otherwise a parameter is added only when Property meta features
    // exist.
    if (((it.getTypeSpecifier() != null) && (it.getType() != this._iTypeSystem.getType("void")))) {
      this._typeBuilder._param(r, "value", this._typeBuilder.copy(it.getTypeSpecifier()));
    } else {
      boolean _isNullOrEmpty = IterableExtensions.isNullOrEmpty(Iterables.<Property>filter(it.getMetaFeatures(), Property.class));
      boolean _not = (!_isNullOrEmpty);
      if (_not) {
        this._typeBuilder._param(r, "value", this._typeBuilder.copy(this.getMetaValue(it)));
      }
    }
    this._typeBuilder.addSibling(it, r);
  }
  
  public void defineEventRaiser(final EObject it) {
    final Consumer<Event> _function = (Event event) -> {
      this.defineEventRaiser(event);
    };
    // The events are collected into a list before any raiser is added, so siblings are not
    // inserted while eAllContents is still walking the tree.
    IteratorExtensions.<Event>toList(Iterators.<Event>filter(it.eAllContents(), Event.class)).forEach(_function);
  }
  
  /**
   * Returns null when no raiser was defined for it; the key equals the stored ArrayList by
   * content.
   */
  public Operation eventRaiser(final TypedDeclaration it) {
    return _createCache_defineEventRaiser.get(Collections.<Object>unmodifiableList(CollectionLiterals.<Object>newArrayList(it)));
  }
  
  /**
   * Uses the first TypedDeclaration among the meta features; at least one must exist, since
   * getTypeSpecifier is called on the head directly.
   */
  public TypeSpecifier getMetaValue(final TypedDeclaration e) {
    return IterableExtensions.<TypedDeclaration>head(Iterables.<TypedDeclaration>filter(e.getMetaFeatures(), TypedDeclaration.class)).getTypeSpecifier();
  }
}
