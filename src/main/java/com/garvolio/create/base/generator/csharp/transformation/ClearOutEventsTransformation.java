/*
 * Moves the flow's clear-out-events method into the state machine class, first rewriting its
 * statements so that bare references to features of a C# interface are reached through the class
 * part typed with that interface. The method is fetched from EventProcessing, its reference
 * statements are adjusted in place, and only then is it added to the class features. The method is
 * looked up again for each of these steps.
 */
package com.garvolio.create.base.generator.csharp.transformation;

import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.inject.Inject;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpClass;
import com.yakindu.base.expressions.ExpressionBuilder;
import com.yakindu.base.expressions.expressions.ElementReferenceExpression;
import com.yakindu.base.expressions.expressions.ExpressionsFactory;
import com.yakindu.base.expressions.util.ExpressionExtensions;
import com.yakindu.base.types.Declaration;
import com.yakindu.base.types.Part;
import com.yakindu.sct.generator.core.codemodel.StatemachineClass;
import com.yakindu.sct.model.sexec.ExecutionFlow;
import com.yakindu.sct.model.sexec.Method;
import com.yakindu.sct.model.sexec.Statement;
import com.yakindu.sct.model.sexec.concepts.EventProcessing;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.IteratorExtensions;
import org.eclipse.xtext.xbase.lib.Procedures;

public class ClearOutEventsTransformation {

	@Inject
	@Extension
	protected EventProcessing eventProcessing;

	@Inject
	@Extension
	protected ExpressionExtensions expressionExtensions;

	@Inject
	@Extension
	protected CsharpClass csharpClass;

	@Inject
	@Extension
	protected ExpressionBuilder expressionBuilder;

	@Inject
	@Extension
	protected StatemachineClass statemachineClass;

	@Extension
	protected ExpressionsFactory expFactory = ExpressionsFactory.eINSTANCE;

	/**
	 * Returns false when the flow has no clear-out-events method, otherwise the boolean that
	 * adding it to the class feature list returns.
	 */
	public boolean transformClearOutEventOperation(final ExecutionFlow flow) {
		boolean _xblockexpression = false;
		{
			final Method clearOutEvents = this.eventProcessing.clearOutEvents(flow);
			final boolean hasClearOutEvents = clearOutEvents != null;
			if (hasClearOutEvents) {
				boolean _xblockexpression_1 = false;
				{
					// Only statements whose expression is a plain element reference are picked; a
					// reference that already has an owner, such as a feature call, is left as it
					// is.
					final Functions.Function1<Statement, Boolean> _function = (Statement it) -> {
						return Boolean.valueOf(it.getExpression() instanceof ElementReferenceExpression);
					};
					final Procedures.Procedure1<Statement> _function_1 = (Statement it) -> {
						// The container of the referenced feature decides whether a rewrite is
						// needed; features whose container is not a C# interface keep their bare
						// reference.
						final boolean isCsharpInterface = this.csharpClass.isCsharpInterface(this.expressionExtensions.featureOrReference(it.getExpression()).eContainer());
						if (isCsharpInterface) {
							final EObject prop = this.expressionExtensions.featureOrReference(it.getExpression());
							// the part whose type is the interface owning the referenced feature
							final Functions.Function1<Part, Boolean> _function_2 = (Part it_1) -> {
								// Parts are matched by identity against the feature's container,
								// so the first part whose type is that very interface object is
								// used.
								return Boolean.valueOf(it_1.getType() == prop.eContainer());
							};
							it.setExpression(this.expressionBuilder._dot(this.expressionBuilder._ref(IterableExtensions.<Part>head(IterableExtensions.<Part>filter(Iterables.<Part>filter(this.statemachineClass.stateMachineClass(prop).getFeatures(), Part.class), _function_2))), prop));
						}
					};
					IteratorExtensions.<Statement>forEach(IteratorExtensions.<Statement>filter(Iterators.<Statement>filter(this.eventProcessing.clearOutEvents(flow).eAllContents(), Statement.class), _function), _function_1);
					// The method is added only after its statements are rewritten, so the class
					// receives it in its final form.
					final EList<Declaration> _features = this.statemachineClass.stateMachineClass(flow).getFeatures();
					final Method _clearOutEvents = this.eventProcessing.clearOutEvents(flow);
					_xblockexpression_1 = _features.add(_clearOutEvents);
				}
				_xblockexpression = _xblockexpression_1;
			}
		}
		return _xblockexpression;
	}
}
