/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.types;

import com.yakindu.base.base.HostModel;
import org.eclipse.emf.common.util.EList;

public interface ComplexType extends Type {
	default EList<Declaration> getFeatures() { return HostModel.list(this, "features"); }
}
