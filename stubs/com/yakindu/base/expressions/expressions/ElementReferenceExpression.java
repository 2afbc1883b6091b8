/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.expressions.expressions;

import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.Expression;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ElementReferenceExpression extends ArgumentExpression {
	default EObject getReference() { return HostModel.get(this, "reference"); }
	default void setReference(EObject value) { HostModel.set(this, "reference", value); }
	default boolean isOperationCall() { return HostModel.<Boolean>get(this, "operationCall"); }
	default void setOperationCall(boolean value) { HostModel.set(this, "operationCall", value); }
	default boolean isArrayAccess() { return HostModel.<Boolean>get(this, "arrayAccess"); }
	default void setArrayAccess(boolean value) { HostModel.set(this, "arrayAccess", value); }
	default EList<Expression> getArraySelector() { return HostModel.list(this, "arraySelector"); }
}
