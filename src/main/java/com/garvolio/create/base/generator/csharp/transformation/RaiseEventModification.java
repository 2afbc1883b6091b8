/*
 * Replaces every event-raising expression under a root with a call to the raiser operation that
 * EventRaiser gives for the raised event, passing the raised value as argument when there is one.
 * The overloaded raiser methods are chosen by expression type in the dispatcher. A raising
 * expression builds the call from its event expression and then adds a copied value. A plain
 * reference yields a call with no owner. A feature call yields a call on a copy of its owner.
 */
package com.garvolio.create.base.generator.csharp.transformation;

import com.google.common.collect.Iterators;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.garvolio.create.base.generator.csharp.concepts.EventRaiser;
import com.yakindu.base.expressions.ExpressionBuilder;
import com.yakindu.base.expressions.expressions.ArgumentExpression;
import com.yakindu.base.expressions.expressions.ElementReferenceExpression;
import com.yakindu.base.expressions.expressions.EventRaisingExpression;
import com.yakindu.base.expressions.expressions.ExpressionsFactory;
import com.yakindu.base.expressions.expressions.FeatureCall;
import com.yakindu.base.expressions.util.ExpressionExtensions;
import com.yakindu.base.types.Expression;
import com.yakindu.base.types.Operation;
import com.yakindu.base.types.Property;
import com.yakindu.base.types.TypeBuilder;
import com.yakindu.base.types.TypedDeclaration;
import com.yakindu.base.types.adapter.OriginTracing;
import com.yakindu.sct.generator.core.codemodel.StatemachineClass;
import com.yakindu.sct.generator.core.codemodel.StatemachineEvents;
import com.yakindu.sct.model.sexec.Execution;

import java.util.Arrays;
import java.util.function.Consumer;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.IteratorExtensions;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures;
import org.eclipse.xtext.xbase.lib.XbaseGenerated;

@Singleton
public class RaiseEventModification {

	@Inject
	@Extension
	protected EventRaiser eventRaiser;

	@Inject
	@Extension
	protected TypeBuilder typeBuilder;

	@Inject
	@Extension
	protected ExpressionBuilder expressionBuilder;

	@Inject
	@Extension
	protected OriginTracing originTracing;

	@Inject
	@Extension
	protected ExpressionExtensions expressionExtensions;

	@Inject
	@Extension
	protected StatemachineClass statemachineClass;

	@Inject
	@Extension
	protected StatemachineEvents statemachineEvents;

	@Extension
	protected ExpressionsFactory expFactory = ExpressionsFactory.eINSTANCE;

	/**
	 * The matches are first copied into a list with toList, so the tree walk ends before any node
	 * is swapped out of the tree.
	 */
	public void substituteEventRaisingExpressionsByEventRaisers(final EObject root) {
		final Consumer<EventRaisingExpression> _function = (EventRaisingExpression raising) -> {
			final EObject container = raising.eContainer();
			// Each raiser call builds a new expression, so when the container is an Execution it
			// receives its own second call expression as its statement, separate from the one put
			// in the raising's place.
			EcoreUtil.replace(raising, this.raiser(raising));
			if ((container instanceof Execution)) {
				((Execution) container).setStatement(this.raiser(raising));
			}
		};
		IteratorExtensions.<EventRaisingExpression>toList(Iterators.<EventRaisingExpression>filter(root.eAllContents(), EventRaisingExpression.class)).forEach(_function);
	}

	/**
	 * For `raise e : 5` this yields a call of e's raiser with a copy of 5 as its argument; for
	 * `raise e` without a value the call has no argument. The value is copied, so the original
	 * expression is not reused.
	 */
	protected ArgumentExpression _raiser(final EventRaisingExpression it) {
		final ArgumentExpression raiserExpression = this.raiser(it.getEvent());
		final Procedures.Procedure1<ArgumentExpression> _function = (ArgumentExpression arg) -> {
			final Expression value = it.getValue();
			final boolean hasValue = value != null;
			if (hasValue) {
				this.expressionBuilder._with(arg, this.typeBuilder.<Expression>copy(it.getValue()));
			}
		};
		return ObjectExtensions.<ArgumentExpression>operator_doubleArrow(raiserExpression, _function);
	}

	/**
	 * A Property reference is first traced back to its origin source, and the raiser is looked up
	 * for that declaration; any other reference is cast to TypedDeclaration directly, which throws
	 * ClassCastException if it is not one.
	 */
	protected ArgumentExpression _raiser(final ElementReferenceExpression it) {
		Operation operation = null;
		EObject _reference = it.getReference();
		if ((_reference instanceof Property)) {
			EObject _reference_1 = it.getReference();
			final EObject originSource = this.originTracing.originSource(_reference_1);
			operation = this.eventRaiser.eventRaiser(((TypedDeclaration) originSource));
		} else {
			EObject _reference_2 = it.getReference();
			operation = this.eventRaiser.eventRaiser(((TypedDeclaration) _reference_2));
		}
		return this.expressionBuilder._call(operation);
	}

	/**
	 * The owner is copied so the new call gets its own owner expression. A feature that is already
	 * an Operation is called as it is; a Property is resolved through its origin source as for
	 * plain references; anything else has its raiser looked up.
	 */
	protected ArgumentExpression _raiser(final FeatureCall it) {
		final Expression owner = this.typeBuilder.<Expression>copy(it.getOwner());
		Operation operation = null;
		EObject _feature = it.getFeature();
		if ((_feature instanceof Property)) {
			EObject _feature_1 = it.getFeature();
			final EObject originSource = this.originTracing.originSource(_feature_1);
			operation = this.eventRaiser.eventRaiser(((TypedDeclaration) originSource));
		} else {
			Operation _xifexpression = null;
			EObject _feature_2 = it.getFeature();
			if ((_feature_2 instanceof Operation)) {
				EObject _feature_3 = it.getFeature();
				_xifexpression = ((Operation) _feature_3);
			} else {
				EObject _feature_4 = it.getFeature();
				_xifexpression = this.eventRaiser.eventRaiser(((TypedDeclaration) _feature_4));
			}
			operation = _xifexpression;
		}
		return this.expressionBuilder._call(owner, operation);
	}

	@XbaseGenerated
	protected ArgumentExpression raiser(final Expression it) {
		if (it instanceof ElementReferenceExpression) {
			return _raiser((ElementReferenceExpression)it);
		} else if (it instanceof FeatureCall) {
			return _raiser((FeatureCall)it);
		} else if (it instanceof EventRaisingExpression) {
			return _raiser((EventRaisingExpression)it);
		} else {
			throw new IllegalArgumentException("Unhandled parameter types: " +
				Arrays.<Object>asList(it).toString());
		}
	}
}
