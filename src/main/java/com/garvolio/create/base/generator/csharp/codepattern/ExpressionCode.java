/*
 * Turns expression model elements into C# source text, overriding a base expression generator
 * where C# needs different output. The public code(EObject) dispatcher picks a _code handler by
 * runtime type, and handlers call back into it for their operands, so nested expressions are built
 * bottom-up in StringConcatenation buffers. Logical and/or operands that isUserDeclared flags get
 * a null-coalescing default, and shift counts get an int cast. Initialization expressions resolve
 * the declaration being initialized through determineOriginType, then instantiationCode and
 * specifyGenericType build the constructor prefix. symbol renders enumerators and operations as
 * names.
 */
package com.garvolio.create.base.generator.csharp.codepattern;

import com.google.inject.Inject;
import com.garvolio.create.base.generator.core.codepattern.TypeSystemAccessExpressionCode;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpTypeBuilder;
import com.yakindu.base.base.NamedElement;
import com.yakindu.base.expressions.expressions.AssignmentExpression;
import com.yakindu.base.expressions.expressions.AssignmentOperator;
import com.yakindu.base.expressions.expressions.BinaryExpression;
import com.yakindu.base.expressions.expressions.BinaryLiteral;
import com.yakindu.base.expressions.expressions.BlockExpression;
import com.yakindu.base.expressions.expressions.BoolLiteral;
import com.yakindu.base.expressions.expressions.ConditionalExpression;
import com.yakindu.base.expressions.expressions.DeclarationExpression;
import com.yakindu.base.expressions.expressions.DoubleLiteral;
import com.yakindu.base.expressions.expressions.ElementReferenceExpression;
import com.yakindu.base.expressions.expressions.FeatureCall;
import com.yakindu.base.expressions.expressions.FloatLiteral;
import com.yakindu.base.expressions.expressions.HexLiteral;
import com.yakindu.base.expressions.expressions.IfExpression;
import com.yakindu.base.expressions.expressions.InitializationExpression;
import com.yakindu.base.expressions.expressions.IntLiteral;
import com.yakindu.base.expressions.expressions.LambdaExpression;
import com.yakindu.base.expressions.expressions.Literal;
import com.yakindu.base.expressions.expressions.LogicalAndExpression;
import com.yakindu.base.expressions.expressions.LogicalOrExpression;
import com.yakindu.base.expressions.expressions.NullLiteral;
import com.yakindu.base.expressions.expressions.ParenthesizedExpression;
import com.yakindu.base.expressions.expressions.PostFixUnaryExpression;
import com.yakindu.base.expressions.expressions.PrimitiveValueExpression;
import com.yakindu.base.expressions.expressions.ReturnExpression;
import com.yakindu.base.expressions.expressions.ShiftExpression;
import com.yakindu.base.expressions.expressions.ShiftOperator;
import com.yakindu.base.expressions.expressions.StringLiteral;
import com.yakindu.base.expressions.expressions.TimeEventSpec;
import com.yakindu.base.expressions.expressions.TryExpression;
import com.yakindu.base.expressions.expressions.TypeCastExpression;
import com.yakindu.base.expressions.expressions.UnaryExpression;
import com.yakindu.base.expressions.expressions.VerbatimExpression;
import com.yakindu.base.expressions.expressions.WhileExpression;
import com.yakindu.base.expressions.util.ExpressionExtensions;
import com.yakindu.base.types.Argument;
import com.yakindu.base.types.Declaration;
import com.yakindu.base.types.Enumerator;
import com.yakindu.base.types.Expression;
import com.yakindu.base.types.Operation;
import com.yakindu.base.types.Part;
import com.yakindu.base.types.Property;
import com.yakindu.base.types.Type;
import com.yakindu.base.types.TypeParameter;
import com.yakindu.base.types.TypeSpecifier;
import com.yakindu.base.types.TypedDeclaration;
import com.yakindu.sct.types.resource.Statechart2TypeTransformation;

import java.util.Arrays;
import java.util.Objects;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.XbaseGenerated;

/**
 * The underscore-prefixed handlers are reached through the dispatch methods at the end of the
 * class, which choose by runtime type, so adding a handler for a new element kind also means
 * adding a branch to the matching dispatcher, placed before any supertype branch.
 */
@SuppressWarnings("all")
public class ExpressionCode extends TypeSystemAccessExpressionCode {
  /**
   * Renders enumerators, type parameter bounds and types as C# literal text.
   */
  @Inject
  @Extension
  protected CsharpLiterals _csharpLiterals;
  
  /**
   * Supplies isUserDeclared for the logical operators' operands and isRequired for the first
   * supertype in specifyGenericType.
   */
  @Inject
  @Extension
  protected CsharpTypeBuilder _csharpTypeBuilder;
  
  @Inject
  @Extension
  protected Statechart2TypeTransformation _statechart2TypeTransformation;
  
  /**
   * featureOrReference resolves an operand expression to the element it refers to; the result goes
   * to isUserDeclared or is cast to TypedDeclaration.
   */
  @Inject
  @Extension
  protected ExpressionExtensions _expressionExtensions;
  
  /**
   * An enumerator whose container's container is a Package is written as its bare name; any other
   * enumerator is written through asLiteral.
   */
  protected CharSequence _symbol(final Enumerator enumerator) {
    String result = null;
    // Needs the enumerator to have a container, otherwise the second eContainer call throws a
    // NullPointerException.
    EObject _eContainer = enumerator.eContainer().eContainer();
    if ((_eContainer instanceof com.yakindu.base.types.Package)) {
      String _name = enumerator.getName();
      result = _name;
    } else {
      result = this._csharpLiterals.asLiteral(enumerator);
    }
    return result;
  }
  
  /**
   * symbol(null) lands here, so a missing element yields null rather than an exception.
   */
  protected CharSequence _symbol(final Void nothing) {
    return null;
  }
  
  /**
   * A generic operation is written with its bounds inlined, e.g. an operation get with two type
   * parameters gives get<A,B>, where A and B are the literals of each parameter's bound; a null or
   * empty type parameter list gives just the name.
   */
  protected CharSequence _symbol(final Operation operation) {
    CharSequence result = null;
    boolean _isNullOrEmpty = IterableExtensions.isNullOrEmpty(operation.getTypeParameters());
    boolean _not = (!_isNullOrEmpty);
    if (_not) {
      StringConcatenation _builder = new StringConcatenation();
      String _name = operation.getName();
      _builder.append(_name);
      _builder.append("<");
      {
        EList<TypeParameter> _typeParameters = operation.getTypeParameters();
        boolean _hasElements = false;
        for(final TypeParameter tp : _typeParameters) {
          // The flag skips the separator before the first element, so commas only fall between
          // bounds and there is no trailing comma.
          if (!_hasElements) {
            _hasElements = true;
          } else {
            _builder.appendImmediate(",", "");
          }
          // The parameter's bound is written, not the parameter's own name.
          String _asLiteral = this._csharpLiterals.asLiteral(tp.getBound());
          _builder.append(_asLiteral);
        }
      }
      _builder.append(">");
      result = _builder;
    } else {
      String _name_1 = operation.getName();
      result = _name_1;
    }
    return result;
  }
  
  /**
   * Falls back to the base rendering only when neither operand resolves to a user-declared
   * element; if either one does, logicalAndOrCode adds null-coalescing defaults.
   */
  protected CharSequence _code(final LogicalAndExpression expression) {
    CharSequence result = null;
    Expression _leftOperand = expression.getLeftOperand();
    EObject _featureOrReference = this._expressionExtensions.featureOrReference(_leftOperand);
    boolean _isUserDeclared = this._csharpTypeBuilder.isUserDeclared(_featureOrReference);
    boolean _not = (!_isUserDeclared);
    if (_not) {
      Expression _rightOperand = expression.getRightOperand();
      EObject _featureOrReference_1 = this._expressionExtensions.featureOrReference(_rightOperand);
      boolean _isUserDeclared_1 = this._csharpTypeBuilder.isUserDeclared(_featureOrReference_1);
      boolean _not_1 = (!_isUserDeclared_1);
      if (_not_1) {
        // Both operands are plain, so the inherited output is kept unchanged.
        result = super._code(expression);
      } else {
        result = this.logicalAndOrCode(expression);
      }
    } else {
      result = this.logicalAndOrCode(expression);
    }
    return result;
  }
  
  /**
   * Same decision as the logical-and handler: any user-declared operand switches to
   * logicalAndOrCode.
   */
  protected CharSequence _code(final LogicalOrExpression expression) {
    CharSequence result = null;
    Expression _leftOperand = expression.getLeftOperand();
    EObject _featureOrReference = this._expressionExtensions.featureOrReference(_leftOperand);
    boolean _isUserDeclared = this._csharpTypeBuilder.isUserDeclared(_featureOrReference);
    boolean _not = (!_isUserDeclared);
    if (_not) {
      Expression _rightOperand = expression.getRightOperand();
      EObject _featureOrReference_1 = this._expressionExtensions.featureOrReference(_rightOperand);
      boolean _isUserDeclared_1 = this._csharpTypeBuilder.isUserDeclared(_featureOrReference_1);
      boolean _not_1 = (!_isUserDeclared_1);
      if (_not_1) {
        result = super._code(expression);
      } else {
        result = this.logicalAndOrCode(expression);
      }
    } else {
      result = this.logicalAndOrCode(expression);
    }
    return result;
  }
  
  /**
   * Shared by the and/or handlers. Each operand is wrapped in its own parentheses, and an operand
   * resolving to a user-declared element gets " ?? true", e.g. a user-declared a with a plain b
   * gives (a ?? true) && (b).
   */
  public CharSequence logicalAndOrCode(final BinaryExpression expression) {
    StringConcatenation _builder = new StringConcatenation();
    _builder.append("(");
    CharSequence _code = this.code(expression.getLeftOperand());
    // Only the left operand's code is trimmed; the right operand is appended exactly as code
    // returns it.
    String _trim = _code.toString().trim();
    _builder.append(_trim);
    {
      Expression _leftOperand = expression.getLeftOperand();
      EObject _featureOrReference = this._expressionExtensions.featureOrReference(_leftOperand);
      boolean _isUserDeclared = this._csharpTypeBuilder.isUserDeclared(_featureOrReference);
      if (_isUserDeclared) {
        // C# null-coalescing: if the operand evaluates to null, true is used in its place.
        _builder.append(" ?? true");
      }
    }
    _builder.append(") ");
    // The operator text comes from the operator literal, trimmed so spacing stays uniform around
    // it.
    String _trim_1 = expression.getOperator().getLiteral().toString().trim();
    _builder.append(_trim_1);
    _builder.append(" (");
    CharSequence _code_1 = this.code(expression.getRightOperand());
    _builder.append(_code_1);
    {
      Expression _rightOperand = expression.getRightOperand();
      EObject _featureOrReference_1 = this._expressionExtensions.featureOrReference(_rightOperand);
      boolean _isUserDeclared_1 = this._csharpTypeBuilder.isUserDeclared(_featureOrReference_1);
      if (_isUserDeclared_1) {
        _builder.append(" ?? true");
      }
    }
    _builder.append(")");
    return _builder;
  }
  
  /**
   * Writes target, operator and value separated by single spaces, e.g. x <<= (int)y for a
   * left-shift assignment; other operators get no cast.
   */
  @Override
  protected String _code(final AssignmentExpression expression) {
    StringConcatenation _builder = new StringConcatenation();
    CharSequence _code = this.code(expression.getVarRef());
    _builder.append(_code);
    _builder.append(" ");
    AssignmentOperator _operator = expression.getOperator();
    // The operator enum is appended through its string form.
    _builder.append(_operator);
    _builder.append(" ");
    {
      // C# requires the count of a shift to be an int, so both shift-assign operators cast the
      // right-hand value.
      boolean _equals = Objects.equals(expression.getOperator(), AssignmentOperator.LEFT_SHIFT_ASSIGN);
      if (_equals) {
        _builder.append("(int)");
      } else {
        boolean _equals_1 = Objects.equals(expression.getOperator(), AssignmentOperator.RIGHT_SHIFT_ASSIGN);
        if (_equals_1) {
          _builder.append("(int)");
        }
      }
    }
    CharSequence _code_1 = this.code(expression.getExpression());
    _builder.append(_code_1);
    return _builder.toString();
  }
  
  /**
   * Always parenthesizes the whole shift, and the left operand is trimmed, e.g. a << b gives (a <<
   * (int)b).
   */
  protected String _code(final ShiftExpression expression) {
    StringConcatenation _builder = new StringConcatenation();
    _builder.append("(");
    CharSequence _code = this.code(expression.getLeftOperand());
    String _trim = _code.toString().trim();
    _builder.append(_trim);
    _builder.append(" ");
    String _trim_1 = expression.getOperator().getLiteral().toString().trim();
    _builder.append(_trim_1);
    _builder.append(" ");
    {
      // Left and right shifts both get the int cast; any other shift operator leaves the count
      // uncast.
      boolean _equals = Objects.equals(expression.getOperator(), ShiftOperator.LEFT);
      if (_equals) {
        _builder.append("(int)");
      } else {
        boolean _equals_1 = Objects.equals(expression.getOperator(), ShiftOperator.RIGHT);
        if (_equals_1) {
          _builder.append("(int)");
        }
      }
    }
    CharSequence _code_1 = this.code(expression.getRightOperand());
    _builder.append(_code_1);
    _builder.append(")");
    return _builder.toString();
  }
  
  /**
   * With a resolvable origin declaration the arguments become a call on instantiationCode's
   * prefix, e.g. a Type prefix new T yields new T(a,b). Without one, only the comma-separated
   * arguments are written, with no prefix or parentheses.
   */
  protected CharSequence _code(final InitializationExpression expression) {
    // The origin is looked up from the expression's container, such as the assignment or argument
    // holding it; determineOriginType throws if that container is null.
    final Declaration originType = this.determineOriginType(expression.eContainer());
    CharSequence _xifexpression = null;
    if ((originType != null)) {
      StringConcatenation _builder = new StringConcatenation();
      CharSequence _instantiationCode = this.instantiationCode(originType);
      _builder.append(_instantiationCode);
      _builder.append("(");
      {
        EList<Argument> _arguments = expression.getArguments();
        boolean _hasElements = false;
        for(final Argument argument : _arguments) {
          if (!_hasElements) {
            _hasElements = true;
          } else {
            // appendImmediate attaches the comma directly to the preceding text, between arguments
            // only.
            _builder.appendImmediate(",", "");
          }
          Expression _value = argument.getValue();
          boolean _tripleNotEquals = (_value != null);
          // An argument without a value writes nothing but still takes its slot, so arguments a,
          // empty, c give a,,c.
          if (_tripleNotEquals) {
            CharSequence _code = this.code(argument.getValue());
            _builder.append(_code);
          }
        }
      }
      _builder.append(")");
      _xifexpression = _builder;
    } else {
      // Reached when the container kind has no origin rule; this branch emits the same argument
      // list as the branch above, without the surrounding call.
      StringConcatenation _builder_1 = new StringConcatenation();
      {
        EList<Argument> _arguments_1 = expression.getArguments();
        boolean _hasElements_1 = false;
        for(final Argument argument_1 : _arguments_1) {
          if (!_hasElements_1) {
            _hasElements_1 = true;
          } else {
            _builder_1.appendImmediate(",", "");
          }
          Expression _value_1 = argument_1.getValue();
          boolean _tripleNotEquals_1 = (_value_1 != null);
          if (_tripleNotEquals_1) {
            CharSequence _code_1 = this.code(argument_1.getValue());
            _builder_1.append(_code_1);
          }
        }
      }
      _xifexpression = _builder_1;
    }
    return _xifexpression;
  }
  
  /**
   * The origin is the type of whatever the assignment's left side refers to.
   */
  protected Declaration _determineOriginType(final AssignmentExpression expression) {
    Expression _varRef = expression.getVarRef();
    EObject _featureOrReference = this._expressionExtensions.featureOrReference(_varRef);
    // Throws ClassCastException if the referenced element is not a TypedDeclaration, and returns
    // null if it has no type.
    return ((TypedDeclaration) _featureOrReference).getType();
  }
  
  /**
   * A Part parameter is replaced by its type; any other parameter declaration is returned as-is
   * and must be a Property or Type for instantiationCode to accept it.
   */
  protected Declaration _determineOriginType(final Argument argument) {
    Declaration result = null;
    TypedDeclaration _parameter = argument.getParameter();
    if ((_parameter instanceof Part)) {
      Type _type = argument.getParameter().getType();
      result = _type;
    } else {
      Declaration _parameter_1 = argument.getParameter();
      result = _parameter_1;
    }
    return result;
  }
  
  /**
   * Catch-all for other non-null containers; null makes InitializationExpression fall back to the
   * bare argument list.
   */
  protected Declaration _determineOriginType(final EObject element) {
    return null;
  }
  
  /**
   * An initial value takes precedence: its code becomes the prefix, and the generic constructor
   * form is built only when there is none.
   */
  protected CharSequence _instantiationCode(final Property property) {
    CharSequence result = null;
    Expression _initialValue = property.getInitialValue();
    boolean _tripleNotEquals = (_initialValue != null);
    if (_tripleNotEquals) {
      CharSequence _code = this.code(property.getInitialValue());
      result = _code;
    } else {
      // Produces new, the type literal, any generic argument, and an empty argument list.
      StringConcatenation _builder = new StringConcatenation();
      _builder.append("new ");
      String _asLiteral = this._csharpLiterals.asLiteral(property.getType());
      _builder.append(_asLiteral);
      CharSequence _specifyGenericType = this.specifyGenericType(property.getType());
      _builder.append(_specifyGenericType);
      _builder.append("()");
      result = _builder;
    }
    return result;
  }
  
  /**
   * Unlike the Property case, no parentheses are added; the InitializationExpression handler
   * appends the argument list itself.
   */
  protected CharSequence _instantiationCode(final Type type) {
    StringConcatenation _builder = new StringConcatenation();
    _builder.append("new ");
    String _asLiteral = this._csharpLiterals.asLiteral(type);
    _builder.append(_asLiteral);
    CharSequence _specifyGenericType = this.specifyGenericType(type);
    _builder.append(_specifyGenericType);
    return _builder;
  }
  
  /**
   * Examines only the first supertype: if isRequired accepts its type, its literal is returned in
   * angle brackets, e.g. supertypes S then U with S required give <S>; otherwise the result is
   * empty.
   */
  public CharSequence specifyGenericType(@Extension final Type type) {
    CharSequence result = null;
    EList<TypeSpecifier> _superTypes = type.getSuperTypes();
    boolean _isNullOrEmpty = IterableExtensions.isNullOrEmpty(_superTypes);
    boolean _not = (!_isNullOrEmpty);
    if (_not) {
      // Later supertypes are never consulted, so their order in the model decides the output.
      TypeSpecifier _head = IterableExtensions.<TypeSpecifier>head(type.getSuperTypes());
      Type _type = _head.getType();
      boolean _isRequired = this._csharpTypeBuilder.isRequired(_type);
      if (_isRequired) {
        StringConcatenation _builder = new StringConcatenation();
        _builder.append("<");
        TypeSpecifier _head_1 = IterableExtensions.<TypeSpecifier>head(type.getSuperTypes());
        Type _type_1 = _head_1.getType();
        String _asLiteral = this._csharpLiterals.asLiteral(_type_1);
        _builder.append(_asLiteral);
        _builder.append(">");
        result = _builder;
      } else {
        // An empty builder instead of null lets callers append the result unconditionally.
        StringConcatenation _builder_1 = new StringConcatenation();
        result = _builder_1;
      }
    } else {
      StringConcatenation _builder_1 = new StringConcatenation();
      result = _builder_1;
    }
    return result;
  }
  
  /**
   * Emits a C# lambda, (params) => body, with paramCode rendering the parameter list and code
   * rendering the body.
   */
  protected CharSequence _code(@Extension final LambdaExpression expression) {
    StringConcatenation _builder = new StringConcatenation();
    _builder.append("(");
    CharSequence _paramCode = this.paramCode(expression.getParameters());
    _builder.append(_paramCode);
    _builder.append(") => ");
    CharSequence _code = this.code(expression.getExpression());
    _builder.append(_code);
    return _builder;
  }
  
  /**
   * Tries Enumerator and Operation before NamedElement, so their specific handlers win over the
   * general one.
   */
  @XbaseGenerated
  protected CharSequence symbol(final Object enumerator) {
    if (enumerator instanceof Enumerator) {
      return _symbol((Enumerator)enumerator);
    } else if (enumerator instanceof Operation) {
      return _symbol((Operation)enumerator);
    } else if (enumerator instanceof NamedElement) {
      return _symbol((NamedElement)enumerator);
    } else if (enumerator == null) {
      return _symbol((Void)null);
    } else {
      return _symbol(enumerator);
    }
  }
  
  /**
   * Branch order matters: subclasses are tested before their supertypes, e.g. LogicalAndExpression
   * and ShiftExpression before BinaryExpression, specific literals before Literal, and Expression
   * near the end as a catch-all.
   */
  @Override
  @XbaseGenerated
  public CharSequence code(final EObject expression) {
    if (expression instanceof BinaryLiteral) {
      return _code((BinaryLiteral)expression);
    } else if (expression instanceof ElementReferenceExpression) {
      return _code((ElementReferenceExpression)expression);
    } else if (expression instanceof FeatureCall) {
      return _code((FeatureCall)expression);
    } else if (expression instanceof HexLiteral) {
      return _code((HexLiteral)expression);
    } else if (expression instanceof LogicalAndExpression) {
      return _code((LogicalAndExpression)expression);
    } else if (expression instanceof LogicalOrExpression) {
      return _code((LogicalOrExpression)expression);
    } else if (expression instanceof PostFixUnaryExpression) {
      return _code((PostFixUnaryExpression)expression);
    } else if (expression instanceof ShiftExpression) {
      return _code((ShiftExpression)expression);
    } else if (expression instanceof WhileExpression) {
      return _code((WhileExpression)expression);
    } else if (expression instanceof AssignmentExpression) {
      return _code((AssignmentExpression)expression);
    } else if (expression instanceof BinaryExpression) {
      return _code((BinaryExpression)expression);
    } else if (expression instanceof BlockExpression) {
      return _code((BlockExpression)expression);
    } else if (expression instanceof BoolLiteral) {
      return _code((BoolLiteral)expression);
    } else if (expression instanceof ConditionalExpression) {
      return _code((ConditionalExpression)expression);
    } else if (expression instanceof DeclarationExpression) {
      return _code((DeclarationExpression)expression);
    } else if (expression instanceof DoubleLiteral) {
      return _code((DoubleLiteral)expression);
    } else if (expression instanceof FloatLiteral) {
      return _code((FloatLiteral)expression);
    } else if (expression instanceof IfExpression) {
      return _code((IfExpression)expression);
    } else if (expression instanceof InitializationExpression) {
      return _code((InitializationExpression)expression);
    } else if (expression instanceof IntLiteral) {
      return _code((IntLiteral)expression);
    } else if (expression instanceof LambdaExpression) {
      return _code((LambdaExpression)expression);
    } else if (expression instanceof NullLiteral) {
      return _code((NullLiteral)expression);
    } else if (expression instanceof ParenthesizedExpression) {
      return _code((ParenthesizedExpression)expression);
    } else if (expression instanceof PrimitiveValueExpression) {
      return _code((PrimitiveValueExpression)expression);
    } else if (expression instanceof ReturnExpression) {
      return _code((ReturnExpression)expression);
    } else if (expression instanceof StringLiteral) {
      return _code((StringLiteral)expression);
    } else if (expression instanceof TimeEventSpec) {
      return _code((TimeEventSpec)expression);
    } else if (expression instanceof TryExpression) {
      return _code((TryExpression)expression);
    } else if (expression instanceof TypeCastExpression) {
      return _code((TypeCastExpression)expression);
    } else if (expression instanceof UnaryExpression) {
      return _code((UnaryExpression)expression);
    } else if (expression instanceof VerbatimExpression) {
      return _code((VerbatimExpression)expression);
    } else if (expression instanceof Literal) {
      return _code((Literal)expression);
    } else if (expression instanceof Argument) {
      return _code((Argument)expression);
    } else if (expression instanceof Expression) {
      return _code((Expression)expression);
    } else if (expression instanceof TypeSpecifier) {
      return _code((TypeSpecifier)expression);
    } else {
      throw new IllegalArgumentException("Unhandled parameter types: " +
        Arrays.<Object>asList(expression).toString());
    }
  }
  
  /**
   * Assignment and Argument containers have specific rules; other non-null elements yield null,
   * and null throws.
   */
  @XbaseGenerated
  protected Declaration determineOriginType(final EObject argument) {
    if (argument instanceof AssignmentExpression) {
      return _determineOriginType((AssignmentExpression)argument);
    } else if (argument instanceof Argument) {
      return _determineOriginType((Argument)argument);
    } else if (argument != null) {
      return _determineOriginType(argument);
    } else {
      throw new IllegalArgumentException("Unhandled parameter types: " +
        Arrays.<Object>asList(argument).toString());
    }
  }
  
  /**
   * Accepts only Property and Type; any other declaration, such as a non-Part parameter of another
   * kind, or null, throws IllegalArgumentException.
   */
  @XbaseGenerated
  public CharSequence instantiationCode(final Declaration property) {
    if (property instanceof Property) {
      return _instantiationCode((Property)property);
    } else if (property instanceof Type) {
      return _instantiationCode((Type)property);
    } else {
      throw new IllegalArgumentException("Unhandled parameter types: " +
        Arrays.<Object>asList(property).toString());
    }
  }
}
