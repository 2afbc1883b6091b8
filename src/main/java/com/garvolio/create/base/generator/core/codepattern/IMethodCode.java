package com.garvolio.create.base.generator.core.codepattern;

import com.yakindu.base.types.Operation;

/**
 * Renders the definition of an operation.
 */
public interface IMethodCode {
	CharSequence methodDefinitionCode(Operation it);
}
