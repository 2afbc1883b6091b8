/*
 * _namespace tags a package, a new one or the given one, with NAMESPACE_ANNOTATION and stores a
 * lambda as its definition generator, and isNamespace tests for that tag. The lambda calls
 * namespaceGenerator only when definition code is requested, so members added to the package after
 * marking still appear in its output.
 */
package com.garvolio.create.base.generator.core.codemodel;

import com.google.inject.Inject;
import com.garvolio.create.base.generator.core.GeneratorAssignment;
import com.yakindu.base.types.TypeBuilder;
import com.yakindu.base.types.TypesFactory;

import org.eclipse.xtext.xbase.lib.Extension;

/**
 * Marks packages as namespaces and assigns them the language's namespace code.
 */
public abstract class Namespace {

	public static final String NAMESPACE_ANNOTATION = "__namespace__";

	@Inject @Extension protected TypeBuilder _typeBuilder;
	@Inject @Extension protected GeneratorAssignment _generatorAssignment;

	public com.yakindu.base.types.Package _namespace() {
		return _namespace(TypesFactory.eINSTANCE.createPackage());
	}

	public com.yakindu.base.types.Package _namespace(final com.yakindu.base.types.Package it) {
		_typeBuilder._annotate(it, NAMESPACE_ANNOTATION);
		_generatorAssignment.generateDefinitionWith(it, () -> namespaceGenerator(it));
		return it;
	}

	public boolean isNamespace(final com.yakindu.base.types.Package it) {
		return it.getAnnotationOfType(NAMESPACE_ANNOTATION) != null;
	}

	protected abstract CharSequence namespaceGenerator(com.yakindu.base.types.Package it);
}
