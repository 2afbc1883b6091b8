package com.garvolio.create.base.generator.core;

import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.xbase.lib.Functions;

/**
 * Keeps, per model element, the function that renders its definition and the one that renders its
 * declaration. One instance per injector, so every code pattern sees the same assignments.
 */
@Singleton
public class GeneratorAssignment {

	private final Map<EObject, Functions.Function0<CharSequence>> definitionGenerators = new HashMap<>();

	private final Map<EObject, Functions.Function0<CharSequence>> declarationGenerators = new HashMap<>();

	/**
	 * Replaces any earlier definition generator of the element and returns the element.
	 */
	public <C extends CharSequence> EObject generateDefinitionWith(final EObject it, final Functions.Function0<C> generator) {
		definitionGenerators.put(it, () -> generator.apply());
		return it;
	}

	public Functions.Function0<CharSequence> getDefinitionGenerator(final EObject it) {
		return definitionGenerators.get(it);
	}

	public Functions.Function0<CharSequence> getDeclarationGenerator(final EObject it) {
		return declarationGenerators.get(it);
	}

	/**
	 * An element without a definition generator renders as nothing.
	 */
	public CharSequence definitionCode(final EObject it) {
		return code(getDefinitionGenerator(it));
	}

	public CharSequence declarationCode(final EObject it) {
		return code(getDeclarationGenerator(it));
	}

	private CharSequence code(final Functions.Function0<CharSequence> generator) {
		return generator != null ? generator.apply() : "";
	}
}
