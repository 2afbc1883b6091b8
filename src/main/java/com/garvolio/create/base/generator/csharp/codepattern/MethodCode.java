/*
 * Turns an Operation from the type model into C# method source text, built up piece by piece in a
 * StringConcatenation. methodDefinitionCode writes the full member: comment, attributes,
 * visibility, optional abstract, return type, generic arguments, name, parameters, then either ";"
 * or the implementation's expression code. methodDeclarationCode writes the shorter
 * interface-style form and relies on determineReturnType to unwrap the async task type. Each call
 * builds its own text; the injected helpers are the only shared state.
 */
package com.garvolio.create.base.generator.csharp.codepattern;

import com.google.inject.Inject;
import com.garvolio.create.base.generator.core.codepattern.IMethodCode;
import com.garvolio.create.base.generator.core.codepattern.TypeSystemAccessExpressionCode;
import com.garvolio.create.base.generator.core.types.Literals;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpTypeBuilder;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpVisibility;
import com.garvolio.create.base.generator.csharp.concepts.AsyncAwait;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Expression;
import com.yakindu.base.types.Operation;
import com.yakindu.base.types.Parameter;
import com.yakindu.base.types.Type;
import com.yakindu.base.types.TypeBuilder;
import com.yakindu.base.types.TypeSpecifier;
import com.yakindu.base.types.annotations.TypeAnnotations;

import org.eclipse.emf.common.util.EList;
import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

public class MethodCode implements IMethodCode {
	
	@Inject @Extension
	protected CsharpVisibility _csharpVisibility;
	
	@Inject @Extension
	protected TypeSystemAccessExpressionCode _typeSystemAccessExpressionCode;
	
	@Inject @Extension
	protected CodeComment _codeComment;
	
	@Inject @Extension
	protected CsharpTypeBuilder _csharpTypeBuilder;
	 
    @Inject @Extension
    protected TypeAnnotations _typeAnnotations;
	
	@Inject @Extension
	protected AttributeCode _attributeCode;

	@Inject @Extension
	protected Literals _literals;
	
	@Inject @Extension
	protected AsyncAwait _asyncAwait;

	@Inject @Extension
	protected TypeBuilder _typeBuilder;

	/**
	 * Pieces are written in a fixed order that matches C# member syntax, so moving an append
	 * changes where that token lands in the output.
	 */
	@Override
	public CharSequence methodDefinitionCode(Operation it) {
		StringConcatenation _builder = new StringConcatenation();
		CharSequence _codeComment = this._codeComment.codeComment(it);
		_builder.append(_codeComment);
		// newLineIfNotEmpty breaks the line only when the comment produced text, so an operation
		// without a comment starts directly with its attributes.
		_builder.newLineIfNotEmpty();
		CharSequence _attributeCode = this._attributeCode.attributeCode(it);
		_builder.append(_attributeCode);
		_builder.newLineIfNotEmpty();
		String _csharpVisibility = this._csharpVisibility.csharpVisibility(it);
		_builder.append(_csharpVisibility);
		_builder.append(" ");
		boolean _isAbstract = this._csharpTypeBuilder.isAbstract(it);
		if (_isAbstract) {
			_builder.append("abstract");
		}
		// This space is written whether or not "abstract" was, so a non-abstract method has two
		// spaces after its visibility.
		_builder.append(" ");
		// When the operation carries the no-return-type annotation, the return type literal and
		// its trailing space are left out entirely.
		boolean _hasNoReturnTypeAnnotation = this._typeAnnotations.hasNoReturnTypeAnnotation(it);
		boolean _not = (!_hasNoReturnTypeAnnotation);
		if (_not) {
			String _asLiteral = this._literals.asLiteral(it.getTypeSpecifier());
			_builder.append(_asLiteral);
			_builder.append(" ");
		}
		// Type arguments come from the return type specifier and follow the return type in angle
		// brackets, joined by "," with no space; arguments A and B give "<A,B>".
		boolean _isNullOrEmpty = IterableExtensions.isNullOrEmpty(it.getTypeSpecifier().getTypeArguments());
		boolean _not_1 = (!_isNullOrEmpty);
		if (_not_1) {
			_builder.append("<");
			EList<TypeSpecifier> _typeArguments = it.getTypeSpecifier().getTypeArguments();
			boolean _hasElements = false;
			// The first-element flag puts a separator only between entries; appendImmediate places
			// it right after the text already written.
			for(final TypeSpecifier ta : _typeArguments) {
				if (!_hasElements) {
					_hasElements = true;
				} else {
					_builder.appendImmediate(",", "");
				}
				String _asLiteral_1 = this._literals.asLiteral(ta);
				_builder.append(_asLiteral_1);
			}
			_builder.append(">");
		}
		_builder.append(" ");
		String _name = it.getName();
		_builder.append(_name);
		_builder.append("(");
		EList<Parameter> _parameters = it.getParameters();
		boolean _hasElements_1 = false;
		for(final Parameter p : _parameters) {
			if (!_hasElements_1) {
				_hasElements_1 = true;
			} else {
				_builder.appendImmediate(", ", "");
			}
			// The check is made on the operation, not on the parameter, so for an event-args
			// operation every parameter is written as just " name" without its type.
			boolean _isEventArgs = this._csharpTypeBuilder.isEventArgs(it);
			boolean _not_2 = (!_isEventArgs);
			if (_not_2) {
				String _asLiteral_2 = this._literals.asLiteral(p.getTypeSpecifier());
				_builder.append(_asLiteral_2);
			}
			_builder.append(" ");
			String _name_1 = p.getName();
			_builder.append(_name_1);
		}
		_builder.append(") ");
		// A null implementation ends the signature with ";" after ") "; otherwise the
		// implementation expression's code follows as the body.
		Expression _implementation = it.getImplementation();
		boolean _tripleEquals = (_implementation == null);
		if (_tripleEquals) {
			_builder.append(";");
		} else {
			CharSequence _code = this._typeSystemAccessExpressionCode.code(it.getImplementation());
			_builder.append(_code);
			_builder.append(" ");
		}
		_builder.newLineIfNotEmpty();
		
		return _builder;
	}
	
	/**
	 * Unlike the definition, this writes no attributes, no abstract modifier and no visibility, which
	 * C# interface members do not take. It uses getDeclType, passes the return type through
	 * determineReturnType, and always ends in ");".
	 */
	public CharSequence methodDeclarationCode(final Operation it) {
		StringConcatenation _builder = new StringConcatenation();
		CharSequence _codeComment = this._codeComment.codeComment(it);
		_builder.append(_codeComment);
		_builder.newLineIfNotEmpty();
		String _declType = this._csharpTypeBuilder.getDeclType(it);
		_builder.append(_declType);
		_builder.append(" ");
		// Unlike the definition, the return type is not skipped for the no-return-type annotation
		// and no generic argument list is added after it.
		String returnType = determineReturnType(it.getTypeSpecifier());
		_builder.append(returnType);
		_builder.append(" ");
		String _name = it.getName();
		_builder.append(_name);
		_builder.append("(");
		EList<Parameter> _parameters = it.getParameters();
		boolean _hasElements = false;
		for(final Parameter p : _parameters) {
			if (!_hasElements) {
				_hasElements = true;
			} else {
				_builder.appendImmediate(", ", "");
			}
			boolean _isEventArgs = this._csharpTypeBuilder.isEventArgs(it);
			boolean _not = (!_isEventArgs);
			if (_not) {
				String _asLiteral = this._literals.asLiteral(p.getTypeSpecifier());
				_builder.append(_asLiteral);
			}
			_builder.append(" ");
			String _name_1 = p.getName();
			_builder.append(_name_1);
		}
		_builder.append(");");
		_builder.newLineIfNotEmpty();
		return _builder;
	}
	
	/**
	 * The async task type is matched by reference (==), so the specifier must point at the same
	 * instance asyncTaskType returns. A match with no type arguments gives the plain task type's
	 * literal; with arguments only the first is used, so an async task of int yields "int". Any
	 * other specifier is written with its own literal, type arguments included as Literals renders
	 * them.
	 */
	public String determineReturnType(final TypeSpecifier it) {
		Type type = it.getType();
		ComplexType asyncTask = _asyncAwait.asyncTaskType();
		boolean isAsyncTask = type == asyncTask;
		if (isAsyncTask) {
			boolean isEmpty = IterableExtensions.isNullOrEmpty(it.getTypeArguments());
			if (isEmpty) {
				return _literals.asLiteral(_asyncAwait.taskType());
			} else {
				return _literals.asLiteral(IterableExtensions.head(it.getTypeArguments()));
			}
		}
		return _literals.asLiteral(it);
	}
	
	/**
	 * Returns a fixed body text that can stand in for an implementation; it takes no operation and
	 * never varies.
	 */
	public CharSequence notImplementedException() {
		StringConcatenation _builder = new StringConcatenation();
		_builder.append("{ throw new NotImplementedException(); }");
		return _builder;
	}
}
