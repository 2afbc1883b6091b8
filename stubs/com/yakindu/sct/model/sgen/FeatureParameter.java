/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.sct.model.sgen;

import com.yakindu.base.base.HostModel;
import com.yakindu.base.base.NamedElement;
import com.yakindu.base.types.Type;

public interface FeatureParameter extends NamedElement {
	default boolean isOptional() { return HostModel.<Boolean>get(this, "optional"); }
	default void setOptional(boolean value) { HostModel.set(this, "optional", value); }
	default Type getParameterType() { return HostModel.get(this, "parameterType"); }
	default void setParameterType(Type value) { HostModel.set(this, "parameterType", value); }
}
