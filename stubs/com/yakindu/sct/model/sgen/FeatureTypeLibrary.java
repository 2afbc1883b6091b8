/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.sct.model.sgen;

import com.yakindu.base.base.HostModel;
import com.yakindu.base.base.NamedElement;
import org.eclipse.emf.common.util.EList;

public interface FeatureTypeLibrary extends NamedElement {
	default EList<FeatureType> getTypes() { return HostModel.list(this, "types"); }
}
