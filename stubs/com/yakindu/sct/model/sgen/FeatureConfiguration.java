/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.sct.model.sgen;

import com.yakindu.base.base.HostModel;
import org.eclipse.emf.common.util.EList;

public interface FeatureConfiguration extends org.eclipse.emf.ecore.EObject {
	default FeatureType getType() { return HostModel.get(this, "type"); }
	default void setType(FeatureType value) { HostModel.set(this, "type", value); }
	default EList<FeatureParameterValue> getParameterValues() { return HostModel.list(this, "parameterValues"); }
	default FeatureParameterValue getParameterValue(String parameterName) {
		for (FeatureParameterValue value : getParameterValues()) {
			if (value.getParameter() != null && parameterName.equals(value.getParameter().getName())) return value;
		}
		return null;
	}
}
