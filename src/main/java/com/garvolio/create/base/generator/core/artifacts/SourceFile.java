package com.garvolio.create.base.generator.core.artifacts;

import com.google.inject.Inject;
import com.garvolio.create.base.generator.core.GeneratorAssignment;

import org.eclipse.xtext.xbase.lib.Extension;

/**
 * A source file rendered from a compilation unit.
 */
public abstract class SourceFile implements IGenArtifact {

	@Inject @Extension protected GeneratorAssignment _generatorAssignment;

	/**
	 * The compilation unit whose definition code forms the file.
	 */
	public com.yakindu.base.types.Package compilationUnit;

	public abstract String fileExtension();
}
