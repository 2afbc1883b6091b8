/*
 * Lazily builds the VirtualTimer complex type on the first call, with a type specifier to the
 * timer service interface as its supertype. Because TimerService is a singleton too, this
 * supertype is the same ITimerService object that other users of the injector get.
 */
package com.garvolio.create.base.generator.core.concepts;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.TypeBuilder;

import org.eclipse.xtext.xbase.lib.Extension;

/**
 * The virtual timer type, an implementation of the timer service interface, built once.
 */
@Singleton
public class VirtualTimer {

	@Inject @Extension protected TypeBuilder _typeBuilder;

	@Inject @Extension protected TimerService _timerService;

	private ComplexType virtualTimerType;

	public ComplexType virtualTimerType() {
		if (virtualTimerType == null) {
			virtualTimerType = _typeBuilder._complexType("VirtualTimer");
			virtualTimerType.getSuperTypes().add(_typeBuilder._typeSpecifier(_timerService.virtualTimerInterfaceType()));
		}
		return virtualTimerType;
	}
}
