package com.garvolio.create.base.generator.core;

import com.google.inject.Inject;
import com.yakindu.base.types.adapter.OriginTracing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.xtext.xbase.lib.Extension;

/**
 * Transforms a source element into a target element: toTarget makes the target, then modifyTarget
 * runs.
 */
public abstract class Transformation<S extends EObject, T extends EObject> {

	@Inject @Extension protected OriginTracing _originTracing;

	public T transform(final S source) {
		final T target = toTarget(source);
		modifyTarget(source);
		return target;
	}

	protected abstract T toTarget(S source);

	protected abstract void modifyTarget(S source);

	/**
	 * Deep copy in which every element traces its origin to the source element it was copied from.
	 */
	protected <E extends EObject> E createCopy(final E source) {
		final EcoreUtil.Copier copier = new EcoreUtil.Copier();
		final EObject copy = copier.copy(source);
		copier.copyReferences();
		copier.forEach((original, copied) -> _originTracing.traceOrigin(copied, original));
		@SuppressWarnings("unchecked")
		final E result = (E) copy;
		return result;
	}

	/**
	 * The transformed root takes the place of its source in the model: whatever referred to a
	 * source element now refers to the copy of it.
	 */
	protected T transformedRootFrom(final T target, final S source) {
		final List<EObject> sourceElements = new ArrayList<>();
		sourceElements.add(source);
		source.eAllContents().forEachRemaining(sourceElements::add);
		final Map<EObject, Collection<EStructuralFeature.Setting>> usages = EcoreUtil.UsageCrossReferencer.findAll(sourceElements, List.of(scope(source)));
		redirect(usages, target, source);
		target.eAllContents().forEachRemaining(copied -> redirect(usages, copied, source));
		return target;
	}

	/**
	 * Only a copy takes its original's place, not what else was made from the original. Usages
	 * within the source itself stay, so the source can be transformed again.
	 */
	private void redirect(final Map<EObject, Collection<EStructuralFeature.Setting>> usages, final EObject copied, final S source) {
		final Object original = _originTracing.origin(copied);
		final Collection<EStructuralFeature.Setting> settings = usages.get(original);
		if (settings != null && ((EObject) original).eClass() == copied.eClass()) {
			for (final EStructuralFeature.Setting setting : settings) {
				if (!EcoreUtil.isAncestor(source, setting.getEObject())) {
					EcoreUtil.replace(setting, original, copied);
				}
			}
		}
	}

	private Notifier scope(final EObject source) {
		final EObject root = EcoreUtil.getRootContainer(source);
		if (root.eResource() == null) {
			return root;
		}
		return root.eResource().getResourceSet() != null ? root.eResource().getResourceSet() : root.eResource();
	}
}
