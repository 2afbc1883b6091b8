/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.base.types.adapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Records what an element was made from. The traces are kept in an adapter on the element; the
 * first trace is its origin.
 */
public class OriginTracing {

	protected static class OriginAdapter extends AdapterImpl {
		protected final List<Object> traces = new ArrayList<>();

		@Override
		public boolean isAdapterForType(Object type) {
			return type == OriginAdapter.class;
		}
	}

	public <T extends EObject> T traceOrigin(T element, Object origin) {
		OriginAdapter adapter = (OriginAdapter) EcoreUtil.getExistingAdapter(element, OriginAdapter.class);
		if (adapter == null) {
			adapter = new OriginAdapter();
			element.eAdapters().add(adapter);
		}
		adapter.traces.add(origin);
		return element;
	}

	public List<Object> getOriginTraces(EObject element) {
		OriginAdapter adapter = (OriginAdapter) EcoreUtil.getExistingAdapter(element, OriginAdapter.class);
		return adapter != null ? Collections.unmodifiableList(adapter.traces) : Collections.emptyList();
	}

	public Object origin(EObject element) {
		List<Object> traces = getOriginTraces(element);
		return traces.isEmpty() ? null : traces.get(0);
	}

	/** The element at the start of the origin chain, or null for an element without origin. */
	public EObject originSource(EObject element) {
		EObject source = null;
		Object origin = origin(element);
		while (origin instanceof EObject) {
			source = (EObject) origin;
			origin = origin(source);
		}
		return source;
	}
}
