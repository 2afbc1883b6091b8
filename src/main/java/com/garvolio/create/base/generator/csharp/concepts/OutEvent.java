/*
 * Builds, for each outgoing event, a C# event property whose type is a handler delegate, and
 * caches one property and one delegate type per declaration. defineDelegateType creates and names
 * the delegate type beside a declaration. eventDefinition later builds the property and reads that
 * type back through delegateType. So for a given declaration, defineDelegateType has to run before
 * eventDefinition, or the property's type is left empty. defineEventDefinition walks a model,
 * finds the OUT events and places each event's property next to the event.
 */
package com.garvolio.create.base.generator.csharp.concepts;

import com.google.common.collect.Iterators;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.garvolio.create.base.generator.core.concepts.Documentation;
import com.garvolio.create.base.generator.core.concepts.InternallyDefinedTypeAnnotation;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpTypeBuilder;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpVisibility;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Direction;
import com.yakindu.base.types.Event;
import com.yakindu.base.types.Property;
import com.yakindu.base.types.TypeBuilder;
import com.yakindu.base.types.TypeSpecifier;
import com.yakindu.base.types.TypedDeclaration;
import com.yakindu.base.types.TypesFactory;
import com.yakindu.base.types.adapter.OriginTracing;
import com.yakindu.sct.model.sexec.naming.INamingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.Consumer;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.Functions.Function1;
import org.eclipse.xtext.xbase.lib.IteratorExtensions;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures.Procedure1;

@Singleton
@SuppressWarnings("all")
public class OutEvent {
  @Inject
  @Extension
  protected CsharpVisibility _csharpVisibility;
  
  @Inject
  @Extension
  protected CsharpTypeBuilder _csharpTypeBuilder;
  
  @Inject
  @Extension
  protected TypeBuilder _typeBuilder;
  
  @Inject
  @Extension
  protected INamingService _iNamingService;
  
  @Inject
  @Extension
  protected Documentation _documentation;
  
  @Inject
  @Extension
  protected OriginTracing _originTracing;
  
  @Inject
  @Extension
  protected InternallyDefinedTypeAnnotation _internallyDefinedTypeAnnotation;
  
  /**
   * Suffix for handler names, also read by OutEventHandler and OutEventSubscriber; it is public
   * and not final, so a change here changes the names all three produce.
   */
  public static String HANDLER = "Handler";
  
  @Extension
  protected TypesFactory tFactory = TypesFactory.eINSTANCE;
  
  /**
   * Keys are one-element lists holding the declaration, so two keys match when their single
   * elements are equal; entries are never removed.
   */
  private final HashMap<ArrayList<?>, Property> eventDefinitionCache = CollectionLiterals.newHashMap();
  
  private final HashMap<ArrayList<?>, ComplexType> delegateTypeCache = CollectionLiterals.newHashMap();
  
  /**
   * Collects every contained Event with direction OUT, resolves its origin declaration, and adds
   * the cached property for that origin as a sibling of the event; the origin must be a
   * TypedDeclaration or the cast fails.
   */
  public void defineEventDefinition(final EObject it) {
    final Function1<Event, Boolean> _function = (Event it_1) -> {
      final Direction d = it_1.getDirection();
      return Boolean.valueOf((d == Direction.OUT));
    };
    final Consumer<Event> _function_1 = (Event ev) -> {
      final Object _origin = this._originTracing.origin(ev);
      final Procedure1<Property> _function_2 = (Property p) -> {
        this._typeBuilder.addSibling(ev, p);
      };
      ObjectExtensions.<Property>operator_doubleArrow(this.eventDefinition(((TypedDeclaration) _origin)), _function_2);
    };
    // The matching events are copied into a list first, so the tree walk is finished before any
    // sibling is added.
    IteratorExtensions.<Event>toList(IteratorExtensions.<Event>filter(Iterators.<Event>filter(it.eAllContents(), Event.class), _function)).forEach(_function_1);
  }
  
  /**
   * Returns the same Property for every call with the same declaration; only the call that creates
   * it runs the initialisation.
   */
  public Property eventDefinition(final TypedDeclaration e) {
    final ArrayList<TypedDeclaration> _newArrayList = CollectionLiterals.<TypedDeclaration>newArrayList(e);
    Property _xblockexpression = null;
    // Only the lookup and the insert are under the lock, and initialisation runs after it is
    // released; a cached entry is returned as it stands, with no further setup.
    synchronized (this.eventDefinitionCache) {
      if (this.eventDefinitionCache.containsKey(_newArrayList)) {
        return this.eventDefinitionCache.get(_newArrayList);
      }
      {
        final Property _variable = this._typeBuilder._variable(e.getName(), ObjectExtensions.<TypeSpecifier>operator_doubleArrow(this.tFactory.createTypeSpecifier(), (TypeSpecifier ts) -> {
          // delegateType only reads the cache, so if defineDelegateType(e) has not run yet the
          // type set here is null.
          ts.setType(this.delegateType(e));
        }));
        _xblockexpression = _variable;
        this.eventDefinitionCache.put(_newArrayList, _xblockexpression);
      }
    }
    this._init_eventDefinition(_xblockexpression, e);
    return _xblockexpression;
  }
  
  /**
   * Marks the property as an internal C# event, copies e's documentation, traces it back to e, and
   * makes it a public instance member that is not const.
   */
  private void _init_eventDefinition(final Property it, final TypedDeclaration e) {
    this._internallyDefinedTypeAnnotation._internallyDefinedType(it);
    this._csharpTypeBuilder._event(it);
    this._documentation.documentation(it, this._documentation.documentation(e));
    this._originTracing.traceOrigin(it, e);
    this._typeBuilder._public(it);
    it.setConst(false);
    it.setStatic(false);
  }
  
  /**
   * Cached like eventDefinition: a repeat call returns the first ComplexType, which is named and
   * placed only once.
   */
  public ComplexType defineDelegateType(final TypedDeclaration e) {
    final ArrayList<TypedDeclaration> _newArrayList = CollectionLiterals.<TypedDeclaration>newArrayList(e);
    ComplexType _xblockexpression = null;
    synchronized (this.delegateTypeCache) {
      if (this.delegateTypeCache.containsKey(_newArrayList)) {
        return this.delegateTypeCache.get(_newArrayList);
      }
      {
        final ComplexType _complexType = this.tFactory.createComplexType();
        _xblockexpression = _complexType;
        this.delegateTypeCache.put(_newArrayList, _xblockexpression);
      }
    }
    this._init_defineDelegateType(_xblockexpression, e);
    return _xblockexpression;
  }
  
  /**
   * Names the type from asHandler and inserts it as a sibling of e, so it lives next to the
   * declaration it serves.
   */
  private void _init_defineDelegateType(final ComplexType it, final TypedDeclaration e) {
    it.setName(this.asHandler(e));
    this._typeBuilder.addSibling(e, it);
  }
  
  /**
   * The unmodifiable wrapper compares and hashes like the ArrayList used as key, so the lookup
   * finds it; an undefined declaration yields null.
   */
  public ComplexType delegateType(final TypedDeclaration it) {
    return this.delegateTypeCache.get(Collections.<TypedDeclaration>unmodifiableList(CollectionLiterals.<TypedDeclaration>newArrayList(it)));
  }
  
  /**
   * Joins the naming service's identifier for the name with HANDLER; if that identifier is "done",
   * the result is "doneHandler".
   */
  public String asHandler(final TypedDeclaration it) {
    StringConcatenation _builder = new StringConcatenation();
    String _asIdentifier = this._iNamingService.asIdentifier(it.getName());
    _builder.append(_asIdentifier);
    _builder.append(OutEvent.HANDLER);
    return _builder.toString();
  }
}
