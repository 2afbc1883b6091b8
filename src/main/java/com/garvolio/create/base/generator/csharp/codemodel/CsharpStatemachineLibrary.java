/*
 * Builds a C# code-model package that holds the transformed statechart type library together with
 * the submachine library. It also exposes five library interfaces from that package as standalone
 * C# interface compilation units. statemachineLibrary merges both transformed source packages into
 * one, caches it, and then runs an init step. That step looks up each interface in the same
 * package by origin, renames it and marks it as an interface, wraps it in its own compilation unit
 * and namespace, and appends that unit to the package. Lookups go through asCsharpDeclaration,
 * which searches the cached package, so the package must be cached before init starts.
 */
package com.garvolio.create.base.generator.csharp.codemodel;

import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.garvolio.create.base.generator.core.GeneratorAssignment;
import com.garvolio.create.base.generator.csharp.codepattern.MethodCode;
import com.garvolio.create.base.generator.csharp.concepts.AsyncAwait;
import com.garvolio.create.base.generator.csharp.features.CsharpGenmodelEntries;
import com.garvolio.create.base.generator.csharp.transformation.Slang2CsharpTransformation;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Declaration;
import com.yakindu.base.types.Operation;
import com.yakindu.base.types.adapter.OriginTracing;
import com.yakindu.sct.model.sexec.concepts.SubMachine;
import com.yakindu.sct.model.sgen.GeneratorEntry;
import com.yakindu.sct.types.lib.StatechartLibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.function.Consumer;

import org.eclipse.emf.common.util.EList;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.IteratorExtensions;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures;
import org.eclipse.xtext.xbase.lib.StringExtensions;

@Singleton
@SuppressWarnings("all")
public class CsharpStatemachineLibrary {
  /**
   * Name given to the library package in _init_statemachineLibrary.
   */
  public final static String FILE_NAME = "Statemachines";
  
  @Inject
  @Extension
  protected OriginTracing _originTracing;
  
  @Inject
  @Extension
  protected CsharpCompilationUnit _csharpCompilationUnit;
  
  @Inject
  @Extension
  protected Slang2CsharpTransformation transformation;
  
  @Inject
  @Extension
  protected CsharpClass _csharpClass;
  
  @Inject
  @Extension
  protected CsharpNamespace _csharpNamespace;
  
  @Inject
  @Extension
  protected CsharpGenmodelEntries _csharpGenmodelEntries;
  
  @Inject
  @Extension
  protected GeneratorAssignment _generatorAssignment;
  
  /**
   * May be null; where this class guards it, a null entry leaves the library package name null.
   */
  @Inject
  protected GeneratorEntry entry;
  
  @Inject
  @Extension
  protected MethodCode _methodCode;
  
  @Inject
  protected StatechartLibrary lib;
  
  @Inject
  @Extension
  protected AsyncAwait _asyncAwait;
  
  @Inject
  protected SubMachine.SubmachineTypeLibrary subMachinelib;
  
  /**
   * Keyed by an empty list, so it holds at most one entry: the package built on the first call.
   */
  private final HashMap<ArrayList<?>, com.yakindu.base.types.Package> _createCache_statemachineLibrary = CollectionLiterals.<ArrayList<?>, com.yakindu.base.types.Package>newHashMap();
  
  public com.yakindu.base.types.Package statemachineLibrary() {
    final ArrayList<?> _cacheKey = CollectionLiterals.newArrayList();
    final com.yakindu.base.types.Package _result;
    // The result is stored before _init_statemachineLibrary runs. Lookups made during init call
    // back into statemachineLibrary through findCsharpDeclaration, so they hit the cache and get
    // the package being initialized instead of transforming again or recursing without end.
    synchronized (_createCache_statemachineLibrary) {
      // Later calls return here and skip init, so the interfaces are wrapped and appended only
      // once.
      if (_createCache_statemachineLibrary.containsKey(_cacheKey)) {
        return _createCache_statemachineLibrary.get(_cacheKey);
      }
      _result = this.transformStateMachineLibrary();
      _createCache_statemachineLibrary.put(_cacheKey, _result);
    }
    _init_statemachineLibrary(_result);
    return _result;
  }
  
  /**
   * Runs only after the first creation. Naming and namespace and compilation-unit marking come
   * first. Then each interface is resolved from slCu's contents, made an I-prefixed interface,
   * wrapped in its own unit and appended to slCu in a fixed order: statemachine, event-driven,
   * cycle-based, submachine, submachine context.
   */
  private void _init_statemachineLibrary(final com.yakindu.base.types.Package slCu) {
    slCu.setName(CsharpStatemachineLibrary.FILE_NAME);
    this._csharpNamespace._namespace(slCu);
    String _libraryPackage = null;
    if (this.entry!=null) {
      _libraryPackage=this._csharpGenmodelEntries.getLibraryPackage(this.entry);
    }
    this._csharpCompilationUnit._compilationUnit(slCu, _libraryPackage);
    EList<Declaration> _member = slCu.getMember();
    com.yakindu.base.types.Package _hierarchyTransformation = this.hierarchyTransformation(this.interfaceTransformation(this.statemachineInterface()));
    _member.add(_hierarchyTransformation);
    EList<Declaration> _member_1 = slCu.getMember();
    com.yakindu.base.types.Package _hierarchyTransformation_1 = this.hierarchyTransformation(this.interfaceTransformation(this.eventDrivenStatemachineInterface()));
    _member_1.add(_hierarchyTransformation_1);
    EList<Declaration> _member_2 = slCu.getMember();
    com.yakindu.base.types.Package _hierarchyTransformation_2 = this.hierarchyTransformation(this.interfaceTransformation(this.cycleBasedStatemachineInterface()));
    _member_2.add(_hierarchyTransformation_2);
    EList<Declaration> _member_3 = slCu.getMember();
    com.yakindu.base.types.Package _hierarchyTransformation_3 = this.hierarchyTransformation(this.interfaceTransformation(this.csharpSubStatemachineInterface()));
    _member_3.add(_hierarchyTransformation_3);
    EList<Declaration> _member_4 = slCu.getMember();
    com.yakindu.base.types.Package _hierarchyTransformation_4 = this.hierarchyTransformation(this.interfaceTransformation(this.csharpSubmachineContextInterface()));
    _member_4.add(_hierarchyTransformation_4);
  }
  
  /**
   * Renames ct in place by prefixing I, so Foo becomes IFoo and a second call on the same type
   * would give IIFoo; _init calls it once per type. Each Operation feature is then given a
   * definition through a function that renders its method declaration, and non-operation features
   * are left untouched.
   */
  public ComplexType interfaceTransformation(final ComplexType ct) {
    String _name = ct.getName();
    String _plus = ("I" + _name);
    ct.setName(_plus);
    this._csharpClass._csharpInterface(ct);
    final Consumer<Operation> _function = (Operation it) -> {
      final Functions.Function0<CharSequence> _function_1 = () -> {
        return this._methodCode.methodDeclarationCode(it);
      };
      this._generatorAssignment.<CharSequence>generateDefinitionWith(it, _function_1);
    };
    Iterables.<Operation>filter(ct.getFeatures(), Operation.class).forEach(_function);
    return ct;
  }
  
  /**
   * Creates a new compilation unit named after ct, holding one namespace named after the genmodel
   * library package (null when entry is null), and places ct in that namespace. The returned unit
   * is attached nowhere; the caller adds it to the library package.
   */
  public com.yakindu.base.types.Package hierarchyTransformation(final ComplexType ct) {
    com.yakindu.base.types.Package __compilationUnit = this._csharpCompilationUnit._compilationUnit();
    final Procedures.Procedure1<com.yakindu.base.types.Package> _function = (com.yakindu.base.types.Package cu) -> {
      cu.setName(ct.getName());
      EList<Declaration> _member = cu.getMember();
      com.yakindu.base.types.Package __namespace = this._csharpNamespace._namespace();
      final Procedures.Procedure1<com.yakindu.base.types.Package> _function_1 = (com.yakindu.base.types.Package ns) -> {
        String _libraryPackage = null;
        if (this.entry!=null) {
          _libraryPackage=this._csharpGenmodelEntries.getLibraryPackage(this.entry);
        }
        ns.setName(_libraryPackage);
        EList<Declaration> _member_1 = ns.getMember();
        _member_1.add(ct);
      };
      com.yakindu.base.types.Package _doubleArrow = ObjectExtensions.<com.yakindu.base.types.Package>operator_doubleArrow(__namespace, _function_1);
      _member.add(_doubleArrow);
    };
    return ObjectExtensions.<com.yakindu.base.types.Package>operator_doubleArrow(__compilationUnit, _function);
  }
  
  /**
   * Transforms the statechart types package, then appends every member of the transformed
   * submachine library package to it. Both libraries thus live in the returned types package,
   * which is the one findCsharpDeclaration searches.
   */
  protected com.yakindu.base.types.Package transformStateMachineLibrary() {
    Declaration _transform = this.transformation.transform(this.lib.getTypesPackage());
    final com.yakindu.base.types.Package typesPack = ((com.yakindu.base.types.Package) _transform);
    EList<Declaration> _member = typesPack.getMember();
    Declaration _transform_1 = this.transformation.transform(this.subMachinelib.getLibraryPackage());
    EList<Declaration> _member_1 = ((com.yakindu.base.types.Package) _transform_1).getMember();
    Iterables.<Declaration>addAll(_member, _member_1);
    return typesPack;
  }
  
  public ComplexType statemachineInterface() {
    ComplexType _asCsharpDeclaration = this.asCsharpDeclaration(this.lib.getStatemachine());
    return _asCsharpDeclaration;
  }
  
  /**
   * With thread-safe access enabled, the first operation whose name, with its first letter
   * lowered, equals triggerWithoutEvent gets a Task return type. Because asCsharpDeclaration
   * caches, this change is made on the shared type instance that _init later wraps.
   */
  public ComplexType eventDrivenStatemachineInterface() {
    final ComplexType evDrivenSupType = this.asCsharpDeclaration(this.lib.getEventDriven());
    boolean _isThreadSafeAccess = this._csharpGenmodelEntries.isThreadSafeAccess(this.entry);
    if (_isThreadSafeAccess) {
      final Functions.Function1<Operation, Boolean> _function = (Operation it) -> {
        String _firstLower = StringExtensions.toFirstLower(it.getName());
        return Boolean.valueOf(Objects.equals(_firstLower, "triggerWithoutEvent"));
      };
      this._asyncAwait.changeReturnTypeToTask(IterableExtensions.<Operation>head(IterableExtensions.<Operation>filter(Iterables.<Operation>filter(evDrivenSupType.getFeatures(), Operation.class), _function)));
    }
    return evDrivenSupType;
  }
  
  public ComplexType cycleBasedStatemachineInterface() {
    ComplexType _asCsharpDeclaration = this.asCsharpDeclaration(this.lib.getCycleBased());
    return _asCsharpDeclaration;
  }
  
  public ComplexType csharpSubStatemachineInterface() {
    ComplexType _asCsharpDeclaration = this.asCsharpDeclaration(this.subMachinelib.getSubmachineInterface());
    return _asCsharpDeclaration;
  }
  
  public ComplexType csharpSubmachineContextInterface() {
    ComplexType _asCsharpDeclaration = this.asCsharpDeclaration(this.subMachinelib.getSubmachineContextInterface());
    return _asCsharpDeclaration;
  }
  
  /**
   * Keyed by a one-element list holding the source declaration. A null result is cached as well,
   * because containsKey, not a null check, decides a hit.
   */
  private final HashMap<ArrayList<?>, ComplexType> _createCache_asCsharpDeclaration = CollectionLiterals.<ArrayList<?>, ComplexType>newHashMap();
  
  public ComplexType asCsharpDeclaration(final Declaration it) {
    final ArrayList<?> _cacheKey = CollectionLiterals.newArrayList(it);
    final ComplexType _result;
    synchronized (_createCache_asCsharpDeclaration) {
      if (_createCache_asCsharpDeclaration.containsKey(_cacheKey)) {
        return _createCache_asCsharpDeclaration.get(_cacheKey);
      }
      _result = this.findCsharpDeclaration(it);
      _createCache_asCsharpDeclaration.put(_cacheKey, _result);
    }
    _init_asCsharpDeclaration(_result, it);
    return _result;
  }
  
  private void _init_asCsharpDeclaration(final ComplexType r, final Declaration it) {
  }
  
  /**
   * Walks every object inside the library package in tree order and returns the first ComplexType
   * whose origin is the very same instance as it (identity, not equals), or null when none
   * matches. Calling statemachineLibrary here ties every lookup to the single cached package.
   */
  protected ComplexType findCsharpDeclaration(final Declaration it) {
    final Functions.Function1<ComplexType, Boolean> _function = (ComplexType e) -> {
      return Boolean.valueOf((this._originTracing.origin(e) == it));
    };
    return IteratorExtensions.<ComplexType>findFirst(Iterators.<ComplexType>filter(this.statemachineLibrary().eAllContents(), ComplexType.class), _function);
  }
}
