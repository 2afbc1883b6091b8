/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.types;

import com.yakindu.base.base.HostModel;
import org.eclipse.emf.common.util.EList;

public interface Package extends Declaration {
	default EList<Declaration> getMember() { return HostModel.list(this, "member"); }
	default EList<String> getImports() { return HostModel.list(this, "imports"); }
}
