package com.garvolio.create.base.generator.core.artifacts;

import com.google.inject.Inject;
import com.garvolio.create.base.generator.core.GeneratorAssignment;

import org.eclipse.xtext.xbase.lib.Extension;

/**
 * A source file rendered from a compilation unit. Its name is the unit's name with the file
 * extension.
 */
public abstract class SourceFile implements IGenArtifact {

	@Inject @Extension protected GeneratorAssignment _generatorAssignment;

	/**
	 * The compilation unit whose definition code forms the file.
	 */
	public com.yakindu.base.types.Package compilationUnit;

	public abstract String fileExtension();

	public String fileName() {
		return compilationUnit.getName() + "." + fileExtension();
	}
}
