package com.garvolio.create.base.generator.core.artifacts;

/**
 * Text content of a generated artifact.
 */
public interface IContent {
	String content();
}
