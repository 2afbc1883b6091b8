/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.types;

import com.yakindu.base.base.HostModel;
import org.eclipse.emf.common.util.EList;

public interface EnumerationType extends ComplexType {
	default EList<Enumerator> getEnumerator() { return HostModel.list(this, "enumerator"); }
}
