/*
 * Guice module that supplies one generator run with its settings and its C# building blocks. The
 * generator entry given to the constructor is bound as a fixed instance. The core code-pattern and
 * code-model interfaces are mapped to their C# classes. The type system, type value provider and
 * naming service are mapped to the generic default classes. An injector made from it, as the tests
 * build with Guice.createInjector, resolves each of these interfaces to the listed class.
 */
package com.garvolio.create.base.generator.csharp;

import com.google.inject.AbstractModule;
import com.garvolio.create.base.generator.core.codemodel.CompilationUnit;
import com.garvolio.create.base.generator.core.codemodel.Namespace;
import com.garvolio.create.base.generator.core.codepattern.IMethodCode;
import com.garvolio.create.base.generator.core.codepattern.IVariableCode;
import com.garvolio.create.base.generator.core.codepattern.TypeSystemAccessExpressionCode;
import com.garvolio.create.base.generator.core.types.Literals;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpCompilationUnit;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpNamespace;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpVisibility;
import com.garvolio.create.base.generator.csharp.codepattern.CsharpLiterals;
import com.garvolio.create.base.generator.csharp.codepattern.ExpressionCode;
import com.garvolio.create.base.generator.csharp.codepattern.MethodCode;
import com.garvolio.create.base.generator.csharp.codepattern.VariableCode;
import com.yakindu.base.types.annotations.VisibilityAnnotations;
import com.yakindu.base.types.typesystem.GenericTypeSystem;
import com.yakindu.base.types.typesystem.ITypeSystem;
import com.yakindu.base.types.typesystem.ITypeValueProvider;
import com.yakindu.sct.model.sexec.naming.DefaultNamingService;
import com.yakindu.sct.model.sexec.naming.INamingService;
import com.yakindu.sct.model.sgen.GeneratorEntry;

/**
 * Binds the generator entry, the C# code patterns and concepts, and the host's services.
 */
public class CsharpGeneratorModule extends AbstractModule {

	/**
	 * Kept so that configure can bind it; one module instance serves one generator entry.
	 */
	protected final GeneratorEntry entry;

	public CsharpGeneratorModule(final GeneratorEntry entry) {
		this.entry = entry;
	}

	@Override
	protected void configure() {
		// toInstance hands the same entry object to every injection point, so every C# pattern
		// reads the settings of this one run.
		bind(GeneratorEntry.class).toInstance(entry);
		bind(IMethodCode.class).to(MethodCode.class);
		bind(IVariableCode.class).to(VariableCode.class);
		bind(TypeSystemAccessExpressionCode.class).to(ExpressionCode.class);
		bind(Literals.class).to(CsharpLiterals.class);
		bind(VisibilityAnnotations.class).to(CsharpVisibility.class);
		bind(Namespace.class).to(CsharpNamespace.class);
		bind(CompilationUnit.class).to(CsharpCompilationUnit.class);
		// Both type system interfaces resolve to GenericTypeSystem, so code asking for either one
		// gets the generic type set.
		bind(ITypeSystem.class).to(GenericTypeSystem.class);
		bind(ITypeValueProvider.class).to(GenericTypeSystem.class);
		bind(INamingService.class).to(DefaultNamingService.class);
	}
}
