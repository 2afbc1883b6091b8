/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.sct.model.sexec.extensions;

import com.google.common.collect.Iterables;
import com.google.inject.Inject;
import com.yakindu.base.types.Declaration;
import com.yakindu.base.types.Direction;
import com.yakindu.base.types.Event;
import com.yakindu.base.types.Property;
import com.yakindu.base.types.adapter.OriginTracing;
import com.yakindu.base.types.typesystem.ITypeSystem;

import org.eclipse.emf.ecore.EObject;

public class SExecExtensions {

	@Inject protected OriginTracing originTracing;

	@Inject protected ITypeSystem typeSystem;

	/** An event carries a value when it has a type other than void. */
	public boolean hasValue(EObject event) {
		return event instanceof Event && ((Event) event).getType() != null
				&& !typeSystem.isSame(((Event) event).getType(), typeSystem.getType(ITypeSystem.VOID));
	}

	public boolean hasMetaValue(Declaration event) {
		return event instanceof Event && !Iterables.isEmpty(Iterables.filter(((Event) event).getMetaFeatures(), Property.class));
	}

	public boolean isInEvent(Event event) {
		return event.getDirection() == Direction.IN;
	}

	/** The interface scope of the statechart that declares the event, or that of the event it was made from. */
	public EObject scope(Event event) {
		Object origin = originTracing.origin(event);
		return (origin instanceof Event ? (Event) origin : event).eContainer();
	}
}
