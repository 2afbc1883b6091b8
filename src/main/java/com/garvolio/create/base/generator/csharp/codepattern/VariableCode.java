/*
 * Writes C# field declarations for Property and Part model elements. variableDeclarationCode sends
 * each element through dispatchVariableDeclarationCode, which picks the Part overload for parts
 * and the Property overload for every other non-null property. Both overloads write comment,
 * visibility, static or const, the declaration type, the type literal and a nullable marker, then
 * add an initializer only in allowed cases. Properties get their initializer from initValue, which
 * falls back to type defaults; parts get instantiation code from ExpressionCode.
 */
package com.garvolio.create.base.generator.csharp.codepattern;

import com.google.inject.Inject;
import com.garvolio.create.base.generator.core.codepattern.IVariableCode;
import com.garvolio.create.base.generator.core.codepattern.TypeSystemAccessExpressionCode;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpClass;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpTypeBuilder;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpVisibility;
import com.yakindu.base.expressions.expressions.NullLiteral;
import com.yakindu.base.expressions.expressions.PrimitiveValueExpression;
import com.yakindu.base.types.ArrayTypeSpecifier;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.EnumerationType;
import com.yakindu.base.types.Expression;
import com.yakindu.base.types.Part;
import com.yakindu.base.types.Property;
import com.yakindu.base.types.TypeSpecifier;
import com.yakindu.base.types.adapter.OriginTracing;
import com.yakindu.base.types.typesystem.ITypeSystem;
import com.yakindu.base.types.typesystem.ITypeValueProvider;

import java.util.Arrays;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.XbaseGenerated;

/**
 * Generates a csharp field/variable.
 */
@SuppressWarnings("all")
public class VariableCode implements IVariableCode {
	
	/**
	 * Supplies the type-system default value that initValue turns into a literal when a property
	 * has no usable initial value.
	 */
	@Inject @Extension
	protected ITypeValueProvider _iTypeValueProvider;
	
	@Inject @Extension
	protected CsharpVisibility _csharpVisibility;
	
	@Inject @Extension
	protected TypeSystemAccessExpressionCode baseExprCode;
	
	@Inject @Extension
	protected ExpressionCode _expressionCode;
	
	@Inject @Extension
	protected CodeComment _codeComment;
	
	@Inject @Extension
	protected ITypeSystem _iTypeSystem;
	
	@Inject @Extension
	protected CsharpTypeBuilder _csharpTypeBuilder;

	@Inject @Extension
	protected OriginTracing _originTracing;

	@Inject @Extension
	protected CsharpLiterals _csharpLiterals;
	
	@Inject @Extension
	protected CsharpClass _csharpClass;
	
	
	/**
	 * Handles plain properties; unlike the Part overload it can add an array suffix, and its
	 * initializer comes from initValue.
	 */
	protected CharSequence _dispatchVariableDeclarationCode(final Property it) {
		StringConcatenation _builder = new StringConcatenation();
		CharSequence _codeComment = this._codeComment.codeComment(it);
		_builder.append(_codeComment);
		_builder.newLineIfNotEmpty();
		String _csharpVisibility = this._csharpVisibility.csharpVisibility(it);
		_builder.append(_csharpVisibility);
		// const suppresses static because a C# const is already static and may not be marked
		// static, so a static const property gets only " const".
		boolean _isConst = it.isConst();
		boolean _not = (!_isConst);
		if (_not) {
			boolean _isStatic = it.isStatic();
			if (_isStatic) {
				_builder.append(" static");
			}
		}
		boolean _isConst_1 = it.isConst();
		if (_isConst_1) {
			_builder.append(" const");
		}
		_builder.append(" ");
		String _declType = this._csharpTypeBuilder.getDeclType(it);
		_builder.append(_declType);
		_builder.append(" ");
		String _asLiteral = this._csharpLiterals.asLiteral(it.getTypeSpecifier());
		_builder.append(_asLiteral);
		// The "?" goes before the array suffix, so a nullable array property of type X renders as
		// "X?[]".
		boolean _isNullable = this._csharpTypeBuilder.isNullable(it.getType());
		if (_isNullable) {
			_builder.append("?");
		}
		// arrayType gives "[]" only for an ArrayTypeSpecifier and null otherwise.
		CharSequence arrayType = this.arrayType(it);
		_builder.append(arrayType);
		_builder.append(" ");
		String _name = it.getName();
		_builder.append(_name);
		boolean _isRequired = this._csharpTypeBuilder.isRequired(it);
		// The interface test here looks at the containing element, so any field declared inside a
		// C# interface gets no initializer. Required properties and events also get none.
		// Otherwise, for example, a class field with no initial value and a resource-backed type
		// gets " = " plus that type's default literal.
		if (!_isRequired && !this._csharpClass.isCsharpInterface(it.eContainer())
		    && !this._csharpTypeBuilder.isEvent(it)) {
			_builder.append(" = ");
			CharSequence _initValue = this.initValue(it);
			_builder.append(_initValue);
		}
		_builder.append(";");
		_builder.newLineIfNotEmpty();
		return _builder;
	}

	/**
	 * Parts differ from properties: the type literal is followed by specifyGenericType, there is
	 * no array suffix, and the interface test is made on the part's own type rather than on its
	 * container.
	 */
	protected CharSequence _dispatchVariableDeclarationCode(final Part it) {
		StringConcatenation _builder = new StringConcatenation();
		CharSequence _codeComment = this._codeComment.codeComment(it);
		_builder.append(_codeComment);
		_builder.newLineIfNotEmpty();
		String _csharpVisibility = this._csharpVisibility.csharpVisibility(it);
		_builder.append(_csharpVisibility);
		boolean _isConst = it.isConst();
		boolean _not = (!_isConst);
		if (_not) {
			boolean _isStatic = it.isStatic();
			if (_isStatic) {
				_builder.append(" static");
			}
		}
		boolean _isConst_1 = it.isConst();
		if (_isConst_1) {
			_builder.append(" const");
		}
		_builder.append(" ");
		String _declType = this._csharpTypeBuilder.getDeclType(it);
		_builder.append(_declType);
		_builder.append(" ");
		String _asLiteral = this._csharpLiterals.asLiteral(it.getTypeSpecifier());
		_builder.append(_asLiteral);
		CharSequence _specifyGenericType = this._expressionCode.specifyGenericType(it.getType());
		_builder.append(_specifyGenericType);
		boolean _isNullable = this._csharpTypeBuilder.isNullable(it.getType());
		if (_isNullable) {
			_builder.append("?");
		}
		_builder.append(" ");
		String _name = it.getName();
		_builder.append(_name);
		// The space after the name is written even when no initializer follows, which is why the
		// initializer text starts with "= " and not " = ".
		_builder.append(" ");
		boolean _isRequired = this._csharpTypeBuilder.isRequired(it);
		// no initializer for required parts, events and interface-typed parts
		if (!_isRequired && !this._csharpTypeBuilder.isEvent(it)
			&& !this._csharpClass.isCsharpInterface(it.getType())) { 
			// instantiationCode supplies the object creation expression for the part.
			_builder.append("= ");
			CharSequence _instantiationCode = this._expressionCode.instantiationCode(it);
			_builder.append(_instantiationCode);
		}
		_builder.append(";");
		_builder.newLineIfNotEmpty();
		return _builder;
	}
	
	/**
	 * True exactly when the property has an initial value expression; a null-literal initial value
	 * also counts as present here.
	 */
	protected boolean inClassInit(final Property it) {
		boolean result = false;
		Expression _initialValue = it.getInitialValue();
		boolean _tripleEquals = (_initialValue == null);
		if (_tripleEquals) {
			result = false;
		} else {
			result = true;
		}
		return result;
	}
	
	/**
	 * An explicit initial value is used unless it is the null literal, in which case the
	 * type-based default applies. Enumerations and complex types get "default". Types with a
	 * resource use the type system's default literal, or "default" when it supplies none. Types
	 * without a resource get "null".
	 */
	protected CharSequence initValue(final Property it) {
		Expression _initialValue = it.getInitialValue();
		boolean _notEquals = (_initialValue != null);
		if (_notEquals) {
			boolean _and = false;
			// A PrimitiveValueExpression wrapping a NullLiteral is treated like no initial value,
			// so the type-based default below is used instead of "null".
			if (!(it.getInitialValue() instanceof PrimitiveValueExpression)) {
				_and = false;
			} else {
				Object _value = ((PrimitiveValueExpression)it.getInitialValue()).getValue();
				_and = (_value instanceof NullLiteral);
			}
			if (!_and) {
				return this.baseExprCode.code(it.getInitialValue());
			}
		}
		// Enumerations and complex types skip the resource check and always get "default", so an
		// enum property initialised with null is written "= default".
		if (!((it.getType() instanceof EnumerationType) || (it.getType() instanceof ComplexType))) {
			// A type with no resource gets the literal "null"; a resource-backed type uses the
			// provider's default, or "default" when the provider returns null.
			Resource _eResource = it.getType().eResource();
			boolean _tripleNotEquals = (_eResource != null);
			if (_tripleNotEquals) {
				Object _defaultValue = this._iTypeValueProvider.defaultValue(it.getType());
				boolean _tripleNotEquals_1 = (_defaultValue != null);
				if (_tripleNotEquals_1) {
					return this._csharpLiterals.asLiteral(_defaultValue);
				}
				return "default";
			} else {
				StringConcatenation _builder = new StringConcatenation();
				_builder.append("null");
				return _builder.toString();
			}
		} else {
			StringConcatenation _builder_1 = new StringConcatenation();
			_builder_1.append("default");
			return _builder_1.toString();
		}
	}
	
	/**
	 * The null result for non-array specifiers is appended directly by the Property overload.
	 */
	public CharSequence arrayType(final Property it) {
		CharSequence result = null;
		TypeSpecifier _typeSpecifier = it.getTypeSpecifier();
		if ((_typeSpecifier instanceof ArrayTypeSpecifier)) {
			StringConcatenation _builder = new StringConcatenation();
			_builder.append("[]");
			result = _builder;
		}
		return result;
	}
	
	
	/**
	 * Calls never reach the overloads directly; they go through the dispatcher so a Part gets its
	 * own code.
	 */
	@Override
	public CharSequence variableDeclarationCode(final Property p) {
		return dispatchVariableDeclarationCode(p);
	}

	@XbaseGenerated
	public CharSequence dispatchVariableDeclarationCode(final Property it) {
		// Part is tested first so parts reach their own overload rather than the Property one. A
		// null argument throws IllegalArgumentException whose message lists "[null]".
		if (it instanceof Part) {
			return _dispatchVariableDeclarationCode((Part)it);
		} else if (it != null) {
			return _dispatchVariableDeclarationCode(it);
		} else {
			throw new IllegalArgumentException("Unhandled parameter types: " +
					Arrays.<Object>asList(it).toString());
		}
	}
}
