/*
 * Places the timed interface type, the virtual timer interface type and the virtual timer type
 * into a namespace package named after the timer library package from the generator model. Any of
 * the three that comes back null is skipped. The generator entry is optional, and without it the
 * package name is set to null.
 */
package com.garvolio.create.base.generator.csharp.transformation;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.garvolio.create.base.generator.core.concepts.TimedInterface;
import com.garvolio.create.base.generator.core.concepts.TimerService;
import com.garvolio.create.base.generator.core.concepts.VirtualTimer;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpNamespace;
import com.garvolio.create.base.generator.csharp.features.CsharpGenmodelEntries;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Declaration;
import com.yakindu.sct.model.sgen.GeneratorEntry;

import java.util.Collections;
import java.util.function.Consumer;

import org.eclipse.emf.common.util.EList;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures;

/**
 * Special Namespace transformation. For "TimedStatemachine" corresponding timer features the crafted namespace name
 * must be used.
 *
 */
@Singleton
public class TimerNamespaceTransformation {

	@Inject
	@Extension
	protected TimedInterface timedInterface;

	@Inject
	@Extension
	protected TimerService timerService;

	@Inject
	@Extension
	protected VirtualTimer virtualTimer;

	@Inject
	@Extension
	protected CsharpNamespace csharpNamespace;

	@Inject
	protected GeneratorEntry entry;

	@Inject
	@Extension
	protected CsharpGenmodelEntries csharpGenmodelEntries;

	/** Transform timer features in a special namespace transformation. */
	public void transformTimerFeaturesNamespace() {

		// Each of these three lookups may return null; filterNull below drops those before any
		// namespace work.
		final ComplexType timedType = this.timedInterface.timedType();
		final ComplexType virtualTimerInterfaceType = this.timerService.virtualTimerInterfaceType();
		final ComplexType virtualTimerType = this.virtualTimer.virtualTimerType();

		final Consumer<ComplexType> _function = (ComplexType timerType) -> {
			// A namespace package is fetched separately for each timer type, then named and given
			// that type as a member.
			final com.yakindu.base.types.Package ns = this.csharpNamespace._namespace();
			final Procedures.Procedure1<com.yakindu.base.types.Package> _function_1 = (com.yakindu.base.types.Package it) -> {
				String _xifexpression = null;
				// The timer library package name is read only when a generator entry is injected;
				// with no entry the package name becomes null.
				if ((this.entry != null)) {
					_xifexpression = this.csharpGenmodelEntries.getTimerLibraryPackage(this.entry);
				}
				it.setName(_xifexpression);
				final EList<Declaration> _member = it.getMember();
				_member.add(timerType);
			};
			ObjectExtensions.<com.yakindu.base.types.Package>operator_doubleArrow(ns, _function_1);
		};
		// The types are handled in a fixed order: timed interface, then virtual timer interface,
		// then virtual timer.
		IterableExtensions.<ComplexType>filterNull(Collections.<ComplexType>unmodifiableList(CollectionLiterals.<ComplexType>newArrayList(timedType, virtualTimerInterfaceType, virtualTimerType))).forEach(_function);
	}
}
