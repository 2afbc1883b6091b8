/*
 * Lazily builds, once per instance, the ITimed complex type holding one operation,
 * raiseTimeEvent(eventID: integer) returning void; as a singleton, every user within one injector
 * gets the same type object.
 */
package com.garvolio.create.base.generator.core.concepts;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Operation;
import com.yakindu.base.types.TypeBuilder;

import org.eclipse.xtext.xbase.lib.Extension;

/**
 * The ITimed type with its raise-time-event operation, built once.
 */
@Singleton
public class TimedInterface {

	@Inject @Extension protected TypeBuilder _typeBuilder;

	private ComplexType timedType;

	public ComplexType timedType() {
		if (timedType == null) {
			timedType = _typeBuilder._complexType("ITimed");
			final Operation raiseTimeEvent = _typeBuilder._op("raiseTimeEvent", _typeBuilder._void());
			_typeBuilder._param(raiseTimeEvent, "eventID", _typeBuilder._typeSpecifier(_typeBuilder._integer()));
			timedType.getFeatures().add(raiseTimeEvent);
		}
		return timedType;
	}

	public Operation raiseTimeEventOp() {
		// Index 0 is raiseTimeEvent, the only feature timedType adds; calling timedType first
		// ensures the type exists.
		return (Operation) timedType().getFeatures().get(0);
	}
}
