/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.sct.model.sgen;

import com.yakindu.base.base.HostModel;
import com.yakindu.base.base.NamedElement;
import org.eclipse.emf.common.util.EList;

public interface FeatureType extends NamedElement {
	default boolean isOptional() { return HostModel.<Boolean>get(this, "optional"); }
	default void setOptional(boolean value) { HostModel.set(this, "optional", value); }
	default EList<FeatureParameter> getParameters() { return HostModel.list(this, "parameters"); }
}
