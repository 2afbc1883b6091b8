/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.sct.model.sexec.concepts;

import com.google.common.collect.Iterables;
import com.yakindu.base.types.ComplexType;
import com.yakindu.sct.model.sexec.Method;

public class RunCycleMethod {

	public static final String RUN_CYCLE = "runCycle";

	public Method runCycle(ComplexType stateMachineClass) {
		return Iterables.tryFind(Iterables.filter(stateMachineClass.getFeatures(), Method.class), m -> RUN_CYCLE.equals(m.getName())).orNull();
	}
}
