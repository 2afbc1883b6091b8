package com.garvolio.create.base.generator.csharp.codemodel;

import com.google.common.collect.Iterators;
import com.yakindu.base.types.Declaration;
import com.yakindu.base.types.Operation;

import org.eclipse.xtext.xbase.lib.IteratorExtensions;
import org.eclipse.xtext.xbase.lib.StringExtensions;

/**
 * Applies C# naming conventions: operations are named with an upper case first letter. Other
 * declarations keep their names.
 */
public class CsharpNaming {

	public void applyCsharpNamingConventions(final Declaration declaration) {
		if (declaration instanceof Operation) {
			declaration.setName(StringExtensions.toFirstUpper(declaration.getName()));
		}
		IteratorExtensions.forEach(Iterators.filter(declaration.eAllContents(), Operation.class),
				(Operation op) -> op.setName(StringExtensions.toFirstUpper(op.getName())));
	}
}
