/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.sct.generator.core.library;

import com.yakindu.sct.model.sgen.FeatureConfiguration;
import com.yakindu.sct.model.sgen.FeatureParameterValue;
import com.yakindu.sct.model.sgen.GeneratorEntry;

/**
 * Reads the core features of a generator entry.
 */
public class CoreGenmodelEntries {

	public static final String LICENSE_HEADER = "LicenseHeader";
	public static final String LICENSE_TEXT = "licenseText";

	/** The configured license text, or "" when there is none. */
	public String getLicenseText(GeneratorEntry entry) {
		FeatureConfiguration header = entry.getFeatureConfiguration(LICENSE_HEADER);
		FeatureParameterValue text = header != null ? header.getParameterValue(LICENSE_TEXT) : null;
		return text != null ? text.getStringValue() : "";
	}
}
