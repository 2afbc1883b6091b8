/*
 * Wraps the definitions of a package's members in a C# namespace block, using the package name as
 * the namespace.
 */
package com.garvolio.create.base.generator.csharp.codepattern;

import com.google.inject.Inject;
import com.garvolio.create.base.generator.core.GeneratorAssignment;
import com.yakindu.base.types.Declaration;

import org.eclipse.emf.common.util.EList;
import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.StringExtensions;

public class NamespaceCode {
	
	@Inject @Extension
	protected GeneratorAssignment _generatorAssignment;
	
	/**
	 * A null or empty package name drops both the "namespace ... {" header and the closing brace,
	 * so members are written at top level between blank lines.
	 */
	public CharSequence namespaceCode(final com.yakindu.base.types.Package ns) {
		StringConcatenation _builder = new StringConcatenation();
		_builder.newLine();
		boolean _isNullOrEmpty = StringExtensions.isNullOrEmpty(ns.getName());
		boolean _not = !_isNullOrEmpty;
		if (_not) { 
			_builder.append("namespace ");
			String _name = ns.getName();
			_builder.append(_name);
			_builder.append(" {");
			_builder.newLineIfNotEmpty(); 
		}
		_builder.newLine();
		EList<Declaration> _member = ns.getMember();
		// Members are written in list order, each through definitionCode, which chooses the code
		// pattern for that declaration.
		for(final Declaration m : _member) {
			CharSequence _definitionCode = this._generatorAssignment.definitionCode(m);
			_builder.append(_definitionCode);
			_builder.newLineIfNotEmpty();
		}
		_builder.newLine();
		// Repeats the opening test so the closing brace appears exactly when the header was
		// written, keeping braces balanced.
		boolean _isNullOrEmpty_1 = StringExtensions.isNullOrEmpty(ns.getName());
		boolean _not_1 = !_isNullOrEmpty_1;
		if (_not_1) { 
			_builder.append("}");
			_builder.newLine();
		}
		_builder.newLine();
		return _builder;
	}

}
