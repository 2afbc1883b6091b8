/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.sct.model.sexec;

import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.Event;

public interface TimeEvent extends Event {
	default boolean isPeriodic() { return HostModel.<Boolean>get(this, "periodic"); }
	default void setPeriodic(boolean value) { HostModel.set(this, "periodic", value); }
}
