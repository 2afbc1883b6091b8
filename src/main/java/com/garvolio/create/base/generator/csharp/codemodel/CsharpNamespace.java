/*
 * Specializes the generic namespace concept for C#, rendering a package's namespace through
 * NamespaceCode.
 */
package com.garvolio.create.base.generator.csharp.codemodel;

import com.google.inject.Inject;
import com.garvolio.create.base.generator.core.GeneratorAssignment;
import com.garvolio.create.base.generator.core.codemodel.Namespace;
import com.garvolio.create.base.generator.csharp.codepattern.NamespaceCode;
import com.yakindu.base.types.TypeBuilder;

import org.eclipse.xtext.xbase.lib.Extension;

public class CsharpNamespace extends Namespace {
	@Inject @Extension protected TypeBuilder _typeBuilder;
	@Inject @Extension protected GeneratorAssignment _generatorAssignment;
	@Inject @Extension protected NamespaceCode _namespaceCode;
	
	/**
	 * Returns the NamespaceCode text for the package unchanged. CsharpCompilationUnit supplies
	 * this class as its namespace concept.
	 */
	@Override
	protected CharSequence namespaceGenerator(com.yakindu.base.types.Package it) {
		return _namespaceCode.namespaceCode(it);
	}
}
