/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.types;

import com.yakindu.base.base.HostModel;

public interface ArrayTypeSpecifier extends TypeSpecifier {
	default int getSize() { return HostModel.<Integer>get(this, "size"); }
	default void setSize(int value) { HostModel.set(this, "size", value); }
}
