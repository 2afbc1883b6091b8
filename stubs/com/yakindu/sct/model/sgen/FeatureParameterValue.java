/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.sct.model.sgen;

import com.yakindu.base.base.HostModel;

public interface FeatureParameterValue extends org.eclipse.emf.ecore.EObject {
	default FeatureParameter getParameter() { return HostModel.get(this, "parameter"); }
	default void setParameter(FeatureParameter value) { HostModel.set(this, "parameter", value); }
	default String getValue() { return HostModel.get(this, "value"); }
	default void setValue(String value) { HostModel.set(this, "value", value); }
	default String getStringValue() { return getValue(); }
	default boolean getBooleanValue() { return Boolean.parseBoolean(getValue()); }
}
