package com.garvolio.create.base.generator.core.codemodel;

import com.google.inject.Inject;
import com.garvolio.create.base.generator.core.GeneratorAssignment;
import com.yakindu.base.types.TypeBuilder;
import com.yakindu.base.types.TypesFactory;

import org.eclipse.xtext.xbase.lib.Extension;

/**
 * Marks packages as compilation units, each of which becomes one source file, and assigns them the
 * language's compilation unit code.
 */
public abstract class CompilationUnit {

	@Inject @Extension protected TypeBuilder _typeBuilder;
	@Inject @Extension protected GeneratorAssignment _generatorAssignment;

	public com.yakindu.base.types.Package _compilationUnit() {
		return _compilationUnit(TypesFactory.eINSTANCE.createPackage(), null);
	}

	/**
	 * The unit uses the given namespace, when there is one: it is added to the unit's imports.
	 */
	public com.yakindu.base.types.Package _compilationUnit(final com.yakindu.base.types.Package it, final String namespace) {
		_typeBuilder._annotate(it, compilationUnitAnnotationName());
		_generatorAssignment.generateDefinitionWith(it, () -> compilationUnitDefinitionGenerator(it));
		if (namespace != null) {
			it.getImports().add(namespace);
		}
		return it;
	}

	protected abstract String compilationUnitAnnotationName();

	protected abstract CharSequence compilationUnitDefinitionGenerator(com.yakindu.base.types.Package it);

	protected abstract Namespace provideNamespaceConcept();
}
