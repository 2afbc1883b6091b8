/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.types;


public interface Expression extends org.eclipse.emf.ecore.EObject {
}
