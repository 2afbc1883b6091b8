/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.sct.model.sgen;

import com.yakindu.base.base.HostModel;

public interface SGenFactory {
	SGenFactory eINSTANCE = new SGenFactory() {
	};

	default FeatureTypeLibrary createFeatureTypeLibrary() {
		return HostModel.create("FeatureTypeLibrary");
	}

	default FeatureType createFeatureType() {
		return HostModel.create("FeatureType");
	}

	default FeatureParameter createFeatureParameter() {
		return HostModel.create("FeatureParameter");
	}

	default GeneratorEntry createGeneratorEntry() {
		return HostModel.create("GeneratorEntry");
	}

	default FeatureConfiguration createFeatureConfiguration() {
		return HostModel.create("FeatureConfiguration");
	}

	default FeatureParameterValue createFeatureParameterValue() {
		return HostModel.create("FeatureParameterValue");
	}
}
