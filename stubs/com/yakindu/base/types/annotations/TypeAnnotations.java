/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.base.types.annotations;

import com.yakindu.base.types.Operation;

/**
 * Type related marker annotations.
 */
public class TypeAnnotations {

	public static final String NO_RETURN_TYPE = "__no_return_type__";

	public boolean hasNoReturnTypeAnnotation(Operation operation) {
		return operation.getAnnotationOfType(NO_RETURN_TYPE) != null;
	}
}
