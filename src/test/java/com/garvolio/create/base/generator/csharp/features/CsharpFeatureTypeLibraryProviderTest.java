/*
 * Renders each feature type of the C# library as one line: its name, then each parameter with its
 * type. The whole text is compared in one assertion, so the order, the optional flags and the
 * parameter types are all fixed by it.
 */
package com.garvolio.create.base.generator.csharp.features;

import static org.junit.Assert.assertEquals;

import com.google.inject.Guice;
import com.yakindu.base.types.typesystem.GenericTypeSystem;
import com.yakindu.sct.model.sgen.FeatureParameter;
import com.yakindu.sct.model.sgen.FeatureType;
import com.yakindu.sct.model.sgen.FeatureTypeLibrary;
import java.util.stream.Stream;
import org.junit.Test;

public class CsharpFeatureTypeLibraryProviderTest {

	@Test
	public void providesCoreThenCsharpFeatureTypes() {
		FeatureTypeLibrary lib = Guice.createInjector().getInstance(CsharpFeatureTypeLibraryProvider.class).provide();
		assertEquals("C# Generator", lib.getName());
		GenericTypeSystem ts = new GenericTypeSystem();
		StringBuilder s = new StringBuilder();
		for (FeatureType t : lib.getTypes()) {
			// A trailing ? marks an optional feature or parameter.
			s.append(t.getName()).append(t.isOptional() ? "?" : "").append(':');
			for (FeatureParameter p : t.getParameters()) {
				// Parameter types are compared by reference with those of a fresh
				// GenericTypeSystem; a type that is none of the four named ones shows as none.
				String type = Stream.of("string", "boolean", "integer", "real")
						.filter(n -> ts.getType(n) == p.getParameterType()).findFirst().orElse("none");
				s.append(' ').append(p.getName()).append(p.isOptional() ? "?" : "").append('=').append(type);
			}
			s.append('\n');
		}
		assertEquals("LicenseHeader?: licenseText=string\n"
				+ "Naming?: libraryNamespace?=string baseNamespace?=string typeName?=string generatedFileExtension?=boolean\n"
				+ "GeneralFeatures?: TimerService?=boolean ThreadSafeAccess?=boolean\n"
				+ "CsharpFeatures?: compilerPragma=string\n"
				+ "Tracing?: generic?=boolean\n", s.toString());
	}
}
