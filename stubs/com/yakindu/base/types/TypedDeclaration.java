/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.types;

import com.yakindu.base.base.HostModel;
import org.eclipse.emf.common.util.EList;

public interface TypedDeclaration extends Declaration, TypedElement {
	default EList<Declaration> getMetaFeatures() { return HostModel.list(this, "metaFeatures"); }
}
