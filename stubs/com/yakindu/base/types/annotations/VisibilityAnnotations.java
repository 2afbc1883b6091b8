/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.base.types.annotations;

import com.yakindu.base.types.AnnotatableElement;

import java.util.List;

/**
 * Visibility kept as marker annotations.
 */
public class VisibilityAnnotations {

	public static String PUBLIC_ANNOTATION = "__public__";
	public static String PROTECTED_ANNOTATION = "__protected__";
	public static String PRIVATE_ANNOTATION = "__private__";

	public static List<String> ANNOTATIONS = List.of(PUBLIC_ANNOTATION, PROTECTED_ANNOTATION, PRIVATE_ANNOTATION);

	/** The first visibility annotation the element has, or null. */
	public String getVisibility(AnnotatableElement element) {
		for (String annotation : ANNOTATIONS) {
			if (element.getAnnotationOfType(annotation) != null) return annotation;
		}
		return null;
	}

	public String visibilityName(String visibility) {
		return visibility == null ? null : visibility.replace("_", "");
	}

	public boolean isPrivate(AnnotatableElement element) {
		return element.getAnnotationOfType(PRIVATE_ANNOTATION) != null;
	}

	public boolean isProtected(AnnotatableElement element) {
		return element.getAnnotationOfType(PROTECTED_ANNOTATION) != null;
	}
}
