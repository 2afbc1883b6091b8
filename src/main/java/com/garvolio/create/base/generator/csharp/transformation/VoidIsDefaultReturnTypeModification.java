/*
 * Gives every operation anywhere inside a declaration a void return type when it has no type
 * specifier, then returns the same declaration so the call can be chained.
 */
package com.garvolio.create.base.generator.csharp.transformation;

import com.google.common.collect.Iterators;
import com.google.inject.Inject;
import com.yakindu.base.types.Declaration;
import com.yakindu.base.types.Operation;
import com.yakindu.base.types.TypeBuilder;
import com.yakindu.base.types.TypeSpecifier;

import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.IteratorExtensions;
import org.eclipse.xtext.xbase.lib.Procedures;

public class VoidIsDefaultReturnTypeModification {

	@Inject
	@Extension
	protected TypeBuilder typeBuilder;

	/** Set {@code void} as the return type of operations that have none. */
	public <T extends Declaration> T useVoidAsDefaultReturnType(final T declaration) {
		final Procedures.Procedure1<Operation> _function = (Operation op) -> {
			final TypeSpecifier typeSpecifier = op.getTypeSpecifier();
			// Only a missing specifier is replaced; an operation that already has a return type
			// keeps it, and each operation that gets a default receives its own newly built void
			// specifier.
			boolean _tripleEquals = (typeSpecifier == null);
			if (_tripleEquals) {
				op.setTypeSpecifier(this.typeBuilder._typeSpecifier(this.typeBuilder._void()));
			}
		};
		IteratorExtensions.<Operation>forEach(Iterators.<Operation>filter(declaration.eAllContents(), Operation.class), _function);
		return declaration;
	}
}
