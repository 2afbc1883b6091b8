package com.garvolio.create.base.generator.core.codepattern;

import com.yakindu.base.types.Property;

/**
 * Renders the declaration of a variable.
 */
public interface IVariableCode {
	CharSequence variableDeclarationCode(Property it);
}
