/*
 * Tests how CsharpGenmodelEntries reads generator settings. A helper builds a generator entry from
 * short setting strings against the C# feature type library. summary joins every value the entries
 * class reports, so one string comparison checks all of them. The cases cover values that are set
 * and features or parameters that are left out.
 */
package com.garvolio.create.base.generator.csharp.features;

import static org.junit.Assert.assertEquals;

import com.google.inject.Guice;
import com.yakindu.sct.model.sgen.FeatureConfiguration;
import com.yakindu.sct.model.sgen.FeatureParameterValue;
import com.yakindu.sct.model.sgen.FeatureType;
import com.yakindu.sct.model.sgen.FeatureTypeLibrary;
import com.yakindu.sct.model.sgen.GeneratorEntry;
import com.yakindu.sct.model.sgen.SGenFactory;
import org.junit.Test;

public class CsharpGenmodelEntriesTest {

	/**
	 * Built once and shared, since its feature types only serve as lookup targets for the entries
	 * built below.
	 */
	private static final FeatureTypeLibrary LIB = Guice.createInjector()
			.getInstance(CsharpFeatureTypeLibraryProvider.class).provide();
	private final CsharpGenmodelEntries entries = new CsharpGenmodelEntries();

	/** Each setting is "Feature" (feature without values) or "Feature.parameter=value". */
	private static GeneratorEntry entry(String... settings) {
		SGenFactory f = SGenFactory.eINSTANCE;
		GeneratorEntry e = f.createGeneratorEntry();
		for (String setting : settings) {
			// Limit 2 splits only at the first =, so a value may itself contain =; the name part
			// is split at dots into feature and parameter.
			String[] kv = setting.split("=", 2), fp = kv[0].split("\\.");
			// get throws when no feature type has that name, so a misspelt feature fails the test
			// at once.
			FeatureType type = LIB.getTypes().stream().filter(t -> t.getName().equals(fp[0])).findFirst().get();
			// An existing configuration is reused, so several parameters of one feature land in
			// one configuration.
			FeatureConfiguration c = e.getFeatureConfiguration(fp[0]);
			if (c == null) {
				c = f.createFeatureConfiguration();
				c.setType(type);
				e.getFeatures().add(c);
			}
			// A bare feature name adds the configuration without any values.
			if (fp.length > 1) {
				FeatureParameterValue v = f.createFeatureParameterValue();
				v.setParameter(type.getParameters().stream().filter(p -> p.getName().equals(fp[1])).findFirst().get());
				v.setValue(kv[1]);
				c.getParameterValues().add(v);
			}
		}
		return e;
	}

	private String summary(GeneratorEntry e) {
		// Nine fields in a fixed order. String.valueOf shows an absent type name as null, and the
		// last two fields show as empty text when unset.
		return String.join("|", entries.getLibraryPackage(e), entries.getTimerLibraryPackage(e),
				String.valueOf(entries.getTypeName(e)), "" + entries.getGeneratedFileExtension(e),
				"" + entries.isThreadSafeAccess(e), "" + entries.createTimerService(e),
				"" + entries.tracingGeneric(e), entries.getCompilerPragma(e), entries.getLicenseText(e));
	}

	@Test
	public void readsConfiguredValues() {
		GeneratorEntry e = entry("Naming.libraryNamespace=My.Lib", "Naming.typeName=Light",
				"Naming.generatedFileExtension=true", "GeneralFeatures.ThreadSafeAccess=true",
				"GeneralFeatures.TimerService=true", "Tracing.generic=true",
				"CsharpFeatures.compilerPragma=#pragma warning disable", "LicenseHeader.licenseText=MIT");
		// The timer package follows the library namespace, so both become My.Lib.
		assertEquals("My.Lib|My.Lib|Light|true|true|true|true|#pragma warning disable|MIT", summary(e));
	}

	@Test
	public void fallsBackToDefaultsWhenFeatureOrParameterIsAbsent() {
		String defaults = "Itemis.Create.Statemachines|Itemis.Create.Timer|null|false|false|false|false||";
		assertEquals(defaults, summary(entry()));
		assertEquals(defaults, summary(entry("Naming", "GeneralFeatures", "Tracing", "CsharpFeatures", "LicenseHeader")));
		// baseNamespace changes none of the nine values, and TimerService=false equals its
		// default.
		assertEquals(defaults, summary(entry("Naming.baseNamespace=Other", "GeneralFeatures.TimerService=false")));
	}
}
