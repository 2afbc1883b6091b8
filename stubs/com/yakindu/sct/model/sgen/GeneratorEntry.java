/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.sct.model.sgen;

import com.yakindu.base.base.HostModel;
import org.eclipse.emf.common.util.EList;

public interface GeneratorEntry extends org.eclipse.emf.ecore.EObject {
	default EList<FeatureConfiguration> getFeatures() { return HostModel.list(this, "features"); }
	default FeatureConfiguration getFeatureConfiguration(String featureName) {
		for (FeatureConfiguration configuration : getFeatures()) {
			if (configuration.getType() != null && featureName.equals(configuration.getType().getName())) return configuration;
		}
		return null;
	}
}
