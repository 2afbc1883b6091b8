/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.sct.model.sexec;

import com.yakindu.base.types.Event;

public interface TimeEvent extends Event {
}
