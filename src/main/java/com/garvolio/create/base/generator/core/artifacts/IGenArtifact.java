package com.garvolio.create.base.generator.core.artifacts;

/**
 * An artifact that the generator writes; its content is the file's text.
 */
public interface IGenArtifact extends IContent {
	@Override
	String content();
}
