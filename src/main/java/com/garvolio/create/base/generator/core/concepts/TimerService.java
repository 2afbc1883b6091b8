/*
 * Lazily builds the empty ITimerService complex type on the first call and then keeps returning
 * that object; as a singleton, all types within one injector refer to the same interface.
 */
package com.garvolio.create.base.generator.core.concepts;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.TypeBuilder;

import org.eclipse.xtext.xbase.lib.Extension;

/**
 * The timer service interface type, built once.
 */
@Singleton
public class TimerService {

	@Inject @Extension protected TypeBuilder _typeBuilder;

	private ComplexType virtualTimerInterfaceType;

	public ComplexType virtualTimerInterfaceType() {
		if (virtualTimerInterfaceType == null) {
			virtualTimerInterfaceType = _typeBuilder._complexType("ITimerService");
		}
		return virtualTimerInterfaceType;
	}
}
