/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.types;

import com.yakindu.base.base.HostModel;

public interface TypeParameter extends Type {
	default Type getBound() { return HostModel.get(this, "bound"); }
	default void setBound(Type value) { HostModel.set(this, "bound", value); }
}
