/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.types;

import com.yakindu.base.base.NamedElement;

public interface Declaration extends NamedElement, AnnotatableElement {
}
