/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.types;

import com.yakindu.base.base.HostModel;
import org.eclipse.emf.common.util.EList;

public interface AnnotatableElement extends org.eclipse.emf.ecore.EObject {
	default EList<Annotation> getAnnotations() { return HostModel.list(this, "annotations"); }
	default Annotation getAnnotationOfType(String typeName) {
		for (Annotation annotation : getAnnotations()) {
			if (annotation.getType() != null && typeName.equals(annotation.getType().getName())) return annotation;
		}
		return null;
	}
}
