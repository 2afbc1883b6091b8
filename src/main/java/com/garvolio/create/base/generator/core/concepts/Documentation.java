/*
 * Stores documentation text on a model element through an EMF adapter, so the text travels with
 * the element rather than in a separate map. Setting reuses the element's existing adapter or
 * attaches a new one, then overwrites its text; reading returns that adapter's text.
 */
package com.garvolio.create.base.generator.core.concepts;

import com.google.inject.Singleton;

import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Keeps an element's documentation text in an adapter on the element.
 */
@Singleton
public class Documentation {

	protected static class DocumentationAdapter extends AdapterImpl {
		protected String text;

		@Override
		public boolean isAdapterForType(final Object type) {
			return type == DocumentationAdapter.class;
		}
	}

	/**
	 * Returns null for an element without documentation.
	 */
	public String documentation(final EObject it) {
		final DocumentationAdapter adapter = (DocumentationAdapter) EcoreUtil.getExistingAdapter(it, DocumentationAdapter.class);
		return adapter != null ? adapter.text : null;
	}

	public <T extends EObject> T documentation(final T it, final String text) {
		DocumentationAdapter adapter = (DocumentationAdapter) EcoreUtil.getExistingAdapter(it, DocumentationAdapter.class);
		if (adapter == null) {
			adapter = new DocumentationAdapter();
			it.eAdapters().add(adapter);
		}
		adapter.text = text;
		return it;
	}
}
