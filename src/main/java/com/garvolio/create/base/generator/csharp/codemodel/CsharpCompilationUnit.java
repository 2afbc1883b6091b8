/*
 * Supplies the C# pieces of the generic compilation-unit concept. These are the annotation name
 * that marks a package as a C# compilation unit, the code pattern that renders its definition, and
 * CsharpNamespace as the namespace concept used with it.
 */
package com.garvolio.create.base.generator.csharp.codemodel;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.garvolio.create.base.generator.core.codemodel.CompilationUnit;
import com.garvolio.create.base.generator.core.codemodel.Namespace;
import com.garvolio.create.base.generator.csharp.codepattern.CompilationUnitCode;

import org.eclipse.xtext.xbase.lib.Extension;

@Singleton
public class CsharpCompilationUnit extends CompilationUnit {

	@Inject @Extension protected CompilationUnitCode _compilationUnitCode;
	@Inject @Extension protected CsharpNamespace _csharpNamespace;
	
	public static final String CSHARP_COMPILATION_UNIT = "__csharp_compilation_unit__";
	
	@Override
	protected String compilationUnitAnnotationName() {
		return CSHARP_COMPILATION_UNIT;
	}

	@Override
	protected CharSequence compilationUnitDefinitionGenerator(com.yakindu.base.types.Package it) {
		return _compilationUnitCode.compilationUnitCode(it);	
	}
	
	@Override
	protected Namespace provideNamespaceConcept() {
		return _csharpNamespace;
	}

}
