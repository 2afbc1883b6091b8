/*
 * Builds the C# target of a declaration on a copy, so the source declaration is not changed. Event
 * raisers and out-event definitions are added to the copy, C# naming conventions are applied, and
 * the copy is recorded as transformed from the source. After that, the modify step moves the timer
 * types into the timer namespace.
 */
package com.garvolio.create.base.generator.csharp.transformation;

import com.google.inject.Inject;
import com.garvolio.create.base.generator.core.Transformation;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpNaming;
import com.garvolio.create.base.generator.csharp.concepts.EventRaiser;
import com.garvolio.create.base.generator.csharp.concepts.OutEvent;
import com.yakindu.base.types.Declaration;

import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures;

public class Slang2CsharpTransformation extends Transformation<Declaration, Declaration> {

	@Inject
	@Extension
	protected CsharpNaming csharpNaming;

	@Inject
	@Extension
	protected EventRaiser eventRaiser;

	@Inject
	@Extension
	protected OutEvent outEvent;

	@Inject
	@Extension
	protected TimerNamespaceTransformation timerNamespaceTransformation;

	@Override
	protected Declaration toTarget(final Declaration decl) {
		// The four steps run on the copy in this order, so naming is applied after the raisers and
		// event definitions it may rename have been defined.
		final Declaration created = this.createCopy(decl);
		final Procedures.Procedure1<Declaration> _function = (Declaration target) -> {
			this.eventRaiser.defineEventRaiser(target);
			this.outEvent.defineEventDefinition(target);
			this.csharpNaming.applyCsharpNamingConventions(target);
			this.transformedRootFrom(target, decl);
		};
		return ObjectExtensions.<Declaration>operator_doubleArrow(created, _function);
	}

	@Override
	protected void modifyTarget(final Declaration decl) {
		// The given declaration is not used; the timer types come from the injected concepts.
		this.timerNamespaceTransformation.transformTimerFeaturesNamespace();
	}
}
