/*
 * Tags an annotatable element with the internally-defined-type annotation through the type builder
 * and returns the same element, so the call can be chained.
 */
package com.garvolio.create.base.generator.core.concepts;

import com.google.inject.Inject;
import com.yakindu.base.types.AnnotatableElement;
import com.yakindu.base.types.TypeBuilder;

import org.eclipse.xtext.xbase.lib.Extension;

/**
 * Marks elements whose type the generator defines itself.
 */
public class InternallyDefinedTypeAnnotation {

	public static final String INTERNALLY_DEFINED_TYPE = "__internally_defined_type__";

	@Inject @Extension protected TypeBuilder _typeBuilder;

	public <T extends AnnotatableElement> T _internallyDefinedType(final T it) {
		return _typeBuilder._annotate(it, INTERNALLY_DEFINED_TYPE);
	}
}
