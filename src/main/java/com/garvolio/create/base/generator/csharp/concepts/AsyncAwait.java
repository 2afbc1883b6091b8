/*
 * Builds the code-model pieces that serialize access to a generated C# state machine through a
 * SemaphoreSlim with one permit. addAsyncAwait adds the semaphore field to the state machine type.
 * When an event queue is needed, it also adds an owner-thread field and a reference to the current
 * managed thread id. guardWithSemaphore wraps an operation body so it waits for the semaphore
 * (blocking Wait or awaited WaitAsync), runs the body in a try, and releases in finally. The
 * owner-thread steps are emitted only when the owner field exists for that state machine. Most
 * factories cache their result per instance or per state machine type, so repeated calls return
 * the same model element.
 */
package com.garvolio.create.base.generator.csharp.concepts;

import com.google.common.collect.Iterables;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.garvolio.create.base.generator.core.GeneratorAssignment;
import com.garvolio.create.base.generator.core.codepattern.IVariableCode;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpTypeBuilder;
import com.yakindu.base.expressions.ExpressionBuilder;
import com.yakindu.base.expressions.expressions.ArgumentExpression;
import com.yakindu.base.expressions.expressions.AssignmentExpression;
import com.yakindu.base.expressions.expressions.BlockExpression;
import com.yakindu.base.expressions.expressions.ExpressionsFactory;
import com.yakindu.base.expressions.expressions.FeatureCall;
import com.yakindu.base.expressions.expressions.IfExpression;
import com.yakindu.base.expressions.expressions.ReturnExpression;
import com.yakindu.base.expressions.expressions.TryExpression;
import com.yakindu.base.expressions.util.ExpressionExtensions;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Declaration;
import com.yakindu.base.types.Expression;
import com.yakindu.base.types.Operation;
import com.yakindu.base.types.Property;
import com.yakindu.base.types.TypeBuilder;
import com.yakindu.base.types.TypedDeclaration;
import com.yakindu.base.types.annotations.VisibilityAnnotations;
import com.yakindu.sct.generator.core.codemodel.InterfaceContext;
import com.yakindu.sct.generator.core.codemodel.NamedInterfaceClasses;
import com.yakindu.sct.generator.core.codemodel.StatemachineClass;
import com.yakindu.sct.model.sexec.Method;
import com.yakindu.sct.model.sexec.concepts.EventQueue;
import com.yakindu.sct.model.sexec.concepts.RunCycleMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures;

@Singleton
@SuppressWarnings("all")
public class AsyncAwait {
  /**
   * Operation names given to the semaphore type; the lookup methods below match operations against
   * these same String objects.
   */
  private static String WAIT_ASYNC = "WaitAsync";
  
  private static String WAIT = "Wait";
  
  private static String RELEASE = "Release";
  
  @Inject
  @Extension
  protected TypeBuilder _typeBuilder;
  
  @Inject
  @Extension
  protected CsharpTypeBuilder _csharpTypeBuilder;
  
  @Inject
  @Extension
  protected GeneratorAssignment _generatorAssignment;
  
  @Inject
  @Extension
  protected VisibilityAnnotations _visibilityAnnotations;
  
  @Inject
  @Extension
  protected ExpressionBuilder _expressionBuilder;
  
  @Inject
  @Extension
  protected StatemachineClass _statemachineClass;
  
  @Inject
  @Extension
  protected NamedInterfaceClasses _namedInterfaceClasses;
  
  @Inject
  @Extension
  protected InterfaceContext _interfaceContext;
  
  @Inject
  @Extension
  protected EventQueue _eventQueue;
  
  @Inject
  @Extension
  protected IVariableCode _iVariableCode;
  
  @Inject
  @Extension
  protected RunCycleMethod _runCycleMethod;
  
  @Inject
  @Extension
  protected ExpressionExtensions _expressionExtensions;
  
  @Extension
  protected ExpressionsFactory _expressionsFactory = ExpressionsFactory.eINSTANCE;
  
  /**
   * Returns true only when requiresEventQueue is set and the last add reports a change; otherwise
   * only the semaphore is added and the result is false. createThreadID must run here before
   * guardWithSemaphore, because threadID reads its cache and returns null otherwise, which leaves
   * out the owner checks.
   */
  public boolean addAsyncAwait(final ComplexType stm, final boolean requiresEventQueue) {
    boolean _xblockexpression = false;
    {
      EList<Declaration> _features = stm.getFeatures();
      Property _semaphore = this.semaphore(stm);
      _features.add(_semaphore);
      boolean _xifexpression = false;
      if (requiresEventQueue) {
        boolean _xblockexpression_1 = false;
        {
          EList<Declaration> _features_1 = stm.getFeatures();
          Property _createThreadID = this.createThreadID(stm);
          _features_1.add(_createThreadID);
          EList<Declaration> _features_2 = stm.getFeatures();
          Property _managedThreadID = this.managedThreadID();
          _xblockexpression_1 = _features_2.add(_managedThreadID);
        }
        _xifexpression = _xblockexpression_1;
      }
      _xblockexpression = _xifexpression;
    }
    return _xblockexpression;
  }
  
  /**
   * Cached with an empty key, so each instance of this class yields one shared await variable;
   * here it serves as the meta feature that marks an awaited WaitAsync call.
   */
  public Property await() {
    final ArrayList<?> _cacheKey = CollectionLiterals.<Object>newArrayList();
    Property _result;
    // The check and insert share the cache map's lock; a cache hit returns early, so the init
    // below runs only for the call that created the element.
    synchronized (_createCache_await) {
      if (_createCache_await.containsKey(_cacheKey)) {
        return _createCache_await.get(_cacheKey);
      }
      Property __variable = this._typeBuilder._variable("await");
      _result = __variable;
      _createCache_await.put(_cacheKey, _result);
    }
    _init_await(_result);
    return _result;
  }
  
  private final HashMap<ArrayList<?>, Property> _createCache_await = CollectionLiterals.newHashMap();
  
  private void _init_await(final Property it) {
  }
  
  /**
   * Complex type whose name is the literal text async Task, so using it as a return type prints
   * both words; see changeReturnTypeToAsyncTask.
   */
  public ComplexType asyncTaskType() {
    final ArrayList<?> _cacheKey = CollectionLiterals.<Object>newArrayList();
    ComplexType _result;
    synchronized (_createCache_asyncTaskType) {
      if (_createCache_asyncTaskType.containsKey(_cacheKey)) {
        return _createCache_asyncTaskType.get(_cacheKey);
      }
      ComplexType __complexType = this._typeBuilder._complexType("async Task");
      _result = __complexType;
      _createCache_asyncTaskType.put(_cacheKey, _result);
    }
    _init_asyncTaskType(_result);
    return _result;
  }
  
  private final HashMap<ArrayList<?>, ComplexType> _createCache_asyncTaskType = CollectionLiterals.newHashMap();
  
  private void _init_asyncTaskType(final ComplexType it) {
  }
  
  /**
   * Plain Task type, used by changeReturnTypeToTask for methods that return a task without the
   * async marker.
   */
  public ComplexType taskType() {
    final ArrayList<?> _cacheKey = CollectionLiterals.<Object>newArrayList();
    ComplexType _result;
    synchronized (_createCache_taskType) {
      if (_createCache_taskType.containsKey(_cacheKey)) {
        return _createCache_taskType.get(_cacheKey);
      }
      ComplexType __complexType = this._typeBuilder._complexType("Task");
      _result = __complexType;
      _createCache_taskType.put(_cacheKey, _result);
    }
    _init_taskType(_result);
    return _result;
  }
  
  private final HashMap<ArrayList<?>, ComplexType> _createCache_taskType = CollectionLiterals.newHashMap();
  
  private void _init_taskType(final ComplexType it) {
  }
  
  /**
   * One semaphore per state machine type: the key holds stm, so repeated calls with the same type
   * return the same property.
   */
  public Property semaphore(final ComplexType stm) {
    final ArrayList<?> _cacheKey = CollectionLiterals.<Object>newArrayList(stm);
    Property _result;
    synchronized (_createCache_semaphore) {
      if (_createCache_semaphore.containsKey(_cacheKey)) {
        return _createCache_semaphore.get(_cacheKey);
      }
      Property __variable = this._typeBuilder._variable("_semaphore", this.semaphoreType());
      _result = __variable;
      _createCache_semaphore.put(_cacheKey, _result);
    }
    _init_semaphore(_result, stm);
    return _result;
  }
  
  private final HashMap<ArrayList<?>, Property> _createCache_semaphore = CollectionLiterals.newHashMap();
  
  /**
   * The custom definition creates the field with initial count 1 and maximum 1, so at most one
   * caller holds it. With visibility name private, the emitted line is: private readonly
   * SemaphoreSlim _semaphore = new SemaphoreSlim(1, 1);
   */
  private void _init_semaphore(final Property it, final ComplexType stm) {
    this._typeBuilder._private(it);
    this._csharpTypeBuilder._readonly(it);
    final Functions.Function0<CharSequence> _function = () -> {
      StringConcatenation _builder = new StringConcatenation();
      String _visibilityName = this._visibilityAnnotations.visibilityName(this._visibilityAnnotations.getVisibility(it));
      _builder.append(_visibilityName);
      _builder.append(" readonly ");
      String _name = it.getType().getName();
      _builder.append(_name);
      _builder.append(" ");
      String _name_1 = it.getName();
      _builder.append(_name_1);
      _builder.append(" = new ");
      String _name_2 = it.getType().getName();
      _builder.append(_name_2);
      _builder.append("(1, 1);");
      return _builder.toString();
    };
    this._generatorAssignment.generateDefinitionWith(it, _function);
  }
  
  /**
   * addAsyncAwait creates this only when an event queue is required; its presence in the cache is
   * what turns on the reentrancy check in guardWithSemaphore.
   */
  public Property createThreadID(final ComplexType stm) {
    final ArrayList<?> _cacheKey = CollectionLiterals.<Object>newArrayList(stm);
    Property _result;
    synchronized (_createCache_createThreadID) {
      if (_createCache_createThreadID.containsKey(_cacheKey)) {
        return _createCache_createThreadID.get(_cacheKey);
      }
      Property __variable = this._typeBuilder._variable("_ownerThreadId", this._typeBuilder._integer());
      _result = __variable;
      _createCache_createThreadID.put(_cacheKey, _result);
    }
    _init_createThreadID(_result, stm);
    return _result;
  }
  
  private final HashMap<ArrayList<?>, Property> _createCache_createThreadID = CollectionLiterals.newHashMap();
  
  private void _init_createThreadID(final Property it, final ComplexType stm) {
    this._typeBuilder._private(it);
    // -1 means no thread owns the semaphore; the finally block built in guardWithSemaphore writes
    // the same value back on exit.
    it.setInitialValue(this._expressionBuilder._value(Integer.valueOf((-1))));
    final Functions.Function0<CharSequence> _function = () -> {
      return this._iVariableCode.variableDeclarationCode(it);
    };
    this._generatorAssignment.generateDefinitionWith(it, _function);
  }
  
  /**
   * Reads the createThreadID cache without creating anything. List equality compares elements, so
   * the unmodifiable key matches the stored ArrayList; the result is null when no owner field
   * exists for this type.
   */
  public Property threadID(final ComplexType it) {
    return _createCache_createThreadID.get(Collections.<Object>unmodifiableList(CollectionLiterals.<Object>newArrayList(it)));
  }
  
  /**
   * Variable whose name is the C# expression for the current thread id, typed any, so a reference
   * to it prints that expression as is. Its empty cache key gives every state machine the same
   * element.
   */
  public Property managedThreadID() {
    final ArrayList<?> _cacheKey = CollectionLiterals.<Object>newArrayList();
    Property _result;
    synchronized (_createCache_managedThreadID) {
      if (_createCache_managedThreadID.containsKey(_cacheKey)) {
        return _createCache_managedThreadID.get(_cacheKey);
      }
      Property __variable = this._typeBuilder._variable("System.Threading.Thread.CurrentThread.ManagedThreadId", this._typeBuilder._any());
      _result = __variable;
      _createCache_managedThreadID.put(_cacheKey, _result);
    }
    _init_managedThreadID(_result);
    return _result;
  }
  
  private final HashMap<ArrayList<?>, Property> _createCache_managedThreadID = CollectionLiterals.newHashMap();
  
  private void _init_managedThreadID(final Property it) {
  }
  
  /**
   * SemaphoreSlim type shared by all state machines; its init adds the three operations that the
   * lookup methods below search for.
   */
  public ComplexType semaphoreType() {
    final ArrayList<?> _cacheKey = CollectionLiterals.<Object>newArrayList();
    ComplexType _result;
    synchronized (_createCache_semaphoreType) {
      if (_createCache_semaphoreType.containsKey(_cacheKey)) {
        return _createCache_semaphoreType.get(_cacheKey);
      }
      ComplexType __complexType = this._typeBuilder._complexType("SemaphoreSlim");
      _result = __complexType;
      _createCache_semaphoreType.put(_cacheKey, _result);
    }
    _init_semaphoreType(_result);
    return _result;
  }
  
  private final HashMap<ArrayList<?>, ComplexType> _createCache_semaphoreType = CollectionLiterals.newHashMap();
  
  private void _init_semaphoreType(final ComplexType it) {
    EList<Declaration> _features = it.getFeatures();
    Operation __op = this._typeBuilder._op(AsyncAwait.WAIT_ASYNC);
    _features.add(__op);
    EList<Declaration> _features_1 = it.getFeatures();
    Operation __op_1 = this._typeBuilder._op(AsyncAwait.WAIT);
    _features_1.add(__op_1);
    EList<Declaration> _features_2 = it.getFeatures();
    Operation __op_2 = this._typeBuilder._op(AsyncAwait.RELEASE);
    _features_2.add(__op_2);
  }
  
  /**
   * Returns the first operation of the given type whose name is the WAIT_ASYNC constant, or null
   * if none. The comparison is by reference, so it finds operations that _init_semaphoreType named
   * from that constant.
   */
  public Operation waitAsyncOp(final ComplexType semaphore) {
    final Functions.Function1<Operation, Boolean> _function = (Operation op) -> {
      String _name = op.getName();
      return Boolean.valueOf(_name == AsyncAwait.WAIT_ASYNC);
    };
    return IterableExtensions.<Operation>head(IterableExtensions.<Operation>filter(Iterables.<Operation>filter(semaphore.getFeatures(), Operation.class), _function));
  }
  
  /**
   * Same lookup as waitAsyncOp, for the WAIT constant.
   */
  public Operation waitOp(final ComplexType semaphore) {
    final Functions.Function1<Operation, Boolean> _function = (Operation op) -> {
      String _name = op.getName();
      return Boolean.valueOf(_name == AsyncAwait.WAIT);
    };
    return IterableExtensions.<Operation>head(IterableExtensions.<Operation>filter(Iterables.<Operation>filter(semaphore.getFeatures(), Operation.class), _function));
  }
  
  /**
   * Same lookup as waitAsyncOp, for the RELEASE constant.
   */
  public Operation releaseOp(final ComplexType semaphore) {
    final Functions.Function1<Operation, Boolean> _function = (Operation op) -> {
      String _name = op.getName();
      return Boolean.valueOf(_name == AsyncAwait.RELEASE);
    };
    return IterableExtensions.<Operation>head(IterableExtensions.<Operation>filter(Iterables.<Operation>filter(semaphore.getFeatures(), Operation.class), _function));
  }
  
  /**
   * With an owner field the result is: if (owner == ManagedThreadId) { body copy; return; } wait;
   * owner = ManagedThreadId; try { execBody } finally { owner = -1; Release(); }. Without the
   * owner field, only wait, try and release remain. A true sync value selects Wait, and false
   * selects the awaited WaitAsync.
   */
  public BlockExpression guardWithSemaphore(final TypedDeclaration prop, final Expression execBody, final boolean sync) {
    BlockExpression __block = this._expressionBuilder._block();
    final Procedures.Procedure1<BlockExpression> _function = (BlockExpression it) -> {
      Property _threadID = this.threadID(this._statemachineClass.stateMachineClass(prop));
      boolean _tripleNotEquals = (_threadID != null);
      // A thread that already owns the semaphore runs the body directly and returns; waiting again
      // on a one-permit SemaphoreSlim would block that thread on itself.
      if (_tripleNotEquals) {
        EList<Expression> _expressions = it.getExpressions();
        IfExpression __then = this._expressionBuilder._then(this._expressionBuilder._if(this._expressionBuilder._equals(this.propThreadId(prop), this._expressionBuilder._ref(this.managedThreadID(), new Expression[] {}))), 
          this.threadHoldsSemaphore(execBody, prop));
        _expressions.add(__then);
      }
      EList<Expression> _expressions_1 = it.getExpressions();
      FeatureCall _propWaitFor = this.propWaitFor(prop, sync);
      _expressions_1.add(_propWaitFor);
      // The owner is recorded only after the wait returns, so the id names the thread that holds
      // the permit.
      Property _threadID_1 = this.threadID(this._statemachineClass.stateMachineClass(prop));
      boolean _tripleNotEquals_1 = (_threadID_1 != null);
      if (_tripleNotEquals_1) {
        EList<Expression> _expressions_2 = it.getExpressions();
        AssignmentExpression __assign = this._expressionBuilder._assign(this.propThreadId(prop), this._expressionBuilder._ref(this.managedThreadID(), new Expression[] {}));
        _expressions_2.add(__assign);
      }
      EList<Expression> _expressions_3 = it.getExpressions();
      // execBody itself goes into the try; the early-return branch above received a copy.
      TryExpression __try = this._expressionBuilder._try(execBody);
      BlockExpression __block_1 = this._expressionBuilder._block();
      final Procedures.Procedure1<BlockExpression> _function_1 = (BlockExpression finalBlock) -> {
        Property _threadID_2 = this.threadID(this._statemachineClass.stateMachineClass(prop));
        boolean _tripleNotEquals_2 = (_threadID_2 != null);
        if (_tripleNotEquals_2) {
          EList<Expression> _expressions_4 = finalBlock.getExpressions();
          // The owner is cleared before Release. If it were cleared after, a thread that had just
          // acquired the permit could have its newly written id overwritten with -1.
          AssignmentExpression __assign_1 = this._expressionBuilder._assign(this.propThreadId(prop), this._expressionBuilder._value(Integer.valueOf((-1))));
          _expressions_4.add(__assign_1);
        }
        EList<Expression> _expressions_5 = finalBlock.getExpressions();
        FeatureCall _propRelease = this.propRelease(prop);
        _expressions_5.add(_propRelease);
      };
      BlockExpression _doubleArrow = ObjectExtensions.<BlockExpression>operator_doubleArrow(__block_1, _function_1);
      TryExpression __finally = this._expressionBuilder._finally(__try, _doubleArrow);
      _expressions_3.add(__finally);
    };
    return ObjectExtensions.<BlockExpression>operator_doubleArrow(__block, _function);
  }
  
  /**
   * Produces the body run when the current thread already holds the semaphore. The body is copied
   * because execBody is also placed in the try, and an EMF element can have only one container.
   */
  public Expression threadHoldsSemaphore(final Expression execBody, final TypedDeclaration prop) {
    // For a block, a trailing call that resolves to the state machine's runCycle method is dropped
    // from the copy before the return is appended, so the owning thread does not start another run
    // cycle. Example: a copy of { raiseX(); runCycle() } becomes { raiseX(); return }. The block
    // needs at least one expression, since the last index is size minus one.
    if ((execBody instanceof BlockExpression)) {
      final BlockExpression execBodyCopy = this._typeBuilder.copy(((BlockExpression)execBody));
      EList<Expression> _expressions = execBodyCopy.getExpressions();
      int _size = execBodyCopy.getExpressions().size();
      int _minus = (_size - 1);
      EObject _featureOrReference = this._expressionExtensions.featureOrReference(_expressions.get(_minus));
      Method _runCycle = this._runCycleMethod.runCycle(this._statemachineClass.stateMachineClass(prop));
      boolean _tripleEquals = (_featureOrReference == _runCycle);
      if (_tripleEquals) {
        EList<Expression> _expressions_1 = execBodyCopy.getExpressions();
        int _size_1 = execBodyCopy.getExpressions().size();
        int _minus_1 = (_size_1 - 1);
        _expressions_1.remove(_minus_1);
      }
      EList<Expression> _expressions_2 = execBodyCopy.getExpressions();
      ReturnExpression __return = this._expressionBuilder._return(null);
      _expressions_2.add(__return);
      return execBodyCopy;
    }
    // Any other expression becomes a new block holding a copy of it followed by a return with no
    // value.
    return this._expressionBuilder._block(this._typeBuilder.copy(execBody), this._expressionBuilder._return(null));
  }
  
  /**
   * When needsParent is true the field is reached through the parent reference, otherwise it is
   * referenced directly; propRelease and propWaitFor make the same split for the semaphore.
   */
  public ArgumentExpression propThreadId(final TypedDeclaration prop) {
    ArgumentExpression _xifexpression = null;
    boolean _needsParent = this._interfaceContext.needsParent(prop);
    if (_needsParent) {
      _xifexpression = this._expressionBuilder._dot(
        this._expressionBuilder._ref(this._interfaceContext.parentFor(prop), new Expression[] {}), 
        this.threadID(this._statemachineClass.stateMachineClass(prop)), new Expression[] {});
    } else {
      _xifexpression = this._expressionBuilder._ref(this.threadID(this._statemachineClass.stateMachineClass(prop)), new Expression[] {});
    }
    return _xifexpression;
  }
  
  public FeatureCall propRelease(final TypedDeclaration prop) {
    FeatureCall _xifexpression = null;
    boolean _needsParent = this._interfaceContext.needsParent(prop);
    if (_needsParent) {
      _xifexpression = this._expressionBuilder._dot(
        this._expressionBuilder._dot(
          this._expressionBuilder._ref(this._interfaceContext.parentFor(prop), new Expression[] {}), 
          this.semaphore(this._statemachineClass.stateMachineClass(prop)), new Expression[] {}), 
        this.releaseOp(this.semaphoreType()), new Expression[] {});
    } else {
      _xifexpression = this._expressionBuilder._dot(
        this._expressionBuilder._ref(this.semaphore(this._statemachineClass.stateMachineClass(prop)), new Expression[] {}), 
        this.releaseOp(this.semaphoreType()), new Expression[] {});
    }
    return _xifexpression;
  }
  
  public FeatureCall propWaitFor(final TypedDeclaration prop, final boolean sync) {
    FeatureCall _xifexpression = null;
    boolean _needsParent = this._interfaceContext.needsParent(prop);
    if (_needsParent) {
      _xifexpression = this.waitForSemaphore(
        this._expressionBuilder._dot(
          this._expressionBuilder._ref(this._interfaceContext.parentFor(prop), new Expression[] {}), 
          this.semaphore(this._statemachineClass.stateMachineClass(prop)), new Expression[] {}), sync);
    } else {
      _xifexpression = this.waitForSemaphore(this._expressionBuilder._ref(this.semaphore(this._statemachineClass.stateMachineClass(prop)), new Expression[] {}), sync);
    }
    return _xifexpression;
  }
  
  /**
   * A true sync value gives semaphore.Wait(). A false value gives the WaitAsync call wrapped in a
   * meta call with the await variable, and the result is cast to FeatureCall.
   */
  public FeatureCall waitForSemaphore(final ArgumentExpression base, final boolean sync) {
    FeatureCall _xifexpression = null;
    if (sync) {
      _xifexpression = this._expressionBuilder._dot(base, this.waitOp(this.semaphoreType()), new Expression[] {});
    } else {
      _xifexpression = (FeatureCall) this._expressionBuilder._meta(this._expressionBuilder._dot(base, this.waitAsyncOp(this.semaphoreType()), new Expression[] {}), this.await(), new Expression[] {});
    }
    return _xifexpression;
  }
  
  /**
   * Replaces the type specifier so the return type is Task, without the async marker.
   */
  public void changeReturnTypeToTask(final Operation op) {
    op.setTypeSpecifier(this._typeBuilder._typeSpecifier(this.taskType()));
  }
  
  /**
   * Printing this return type yields async Task, which allows the body to hold the await built in
   * waitForSemaphore.
   */
  public void changeReturnTypeToAsyncTask(final Operation op) {
    op.setTypeSpecifier(this._typeBuilder._typeSpecifier(this.asyncTaskType()));
  }
}
