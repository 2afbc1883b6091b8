/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.base.expressions;

import com.yakindu.base.base.HostModel;
import com.yakindu.base.expressions.expressions.ArgumentExpression;
import com.yakindu.base.expressions.expressions.AssignmentExpression;
import com.yakindu.base.expressions.expressions.AssignmentOperator;
import com.yakindu.base.expressions.expressions.BlockExpression;
import com.yakindu.base.expressions.expressions.BoolLiteral;
import com.yakindu.base.expressions.expressions.ElementReferenceExpression;
import com.yakindu.base.expressions.expressions.FeatureCall;
import com.yakindu.base.expressions.expressions.IfExpression;
import com.yakindu.base.expressions.expressions.IntLiteral;
import com.yakindu.base.expressions.expressions.Literal;
import com.yakindu.base.expressions.expressions.LogicalRelationExpression;
import com.yakindu.base.expressions.expressions.PrimitiveValueExpression;
import com.yakindu.base.expressions.expressions.RelationalOperator;
import com.yakindu.base.expressions.expressions.ReturnExpression;
import com.yakindu.base.expressions.expressions.StringLiteral;
import com.yakindu.base.expressions.expressions.TryExpression;
import com.yakindu.base.types.Argument;
import com.yakindu.base.types.Expression;
import com.yakindu.base.types.Operation;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Builds expressions.
 */
public class ExpressionBuilder {

	public BlockExpression _block(Expression... expressions) {
		BlockExpression block = HostModel.create("BlockExpression");
		block.getExpressions().addAll(List.of(expressions));
		return block;
	}

	public ElementReferenceExpression _ref(EObject reference, Expression... arguments) {
		ElementReferenceExpression expression = HostModel.create("ElementReferenceExpression");
		expression.setReference(reference);
		expression.setOperationCall(reference instanceof Operation);
		return _with(expression, arguments);
	}

	public ElementReferenceExpression _ref_array(EObject reference, Expression... selectors) {
		ElementReferenceExpression expression = _ref(reference);
		expression.setArrayAccess(true);
		expression.getArraySelector().addAll(List.of(selectors));
		return expression;
	}

	public FeatureCall _dot(Expression owner, EObject feature, Expression... arguments) {
		FeatureCall call = HostModel.create("FeatureCall");
		call.setOwner(owner);
		call.setFeature(feature);
		call.setOperationCall(feature instanceof Operation);
		return _with(call, arguments);
	}

	/** The owner with its meta feature, such as "await", put in front of it. */
	public FeatureCall _meta(Expression owner, EObject metaFeature, Expression... arguments) {
		FeatureCall call = _dot(owner, metaFeature, arguments);
		call.setMetaCall(true);
		return call;
	}

	public ElementReferenceExpression _call(Operation operation) {
		return _ref(operation);
	}

	public FeatureCall _call(Expression owner, Operation operation) {
		return _dot(owner, operation);
	}

	public <T extends ArgumentExpression> T _with(T call, Expression... values) {
		for (Expression value : values) {
			Argument argument = HostModel.create("Argument");
			argument.setValue(value);
			call.getArguments().add(argument);
		}
		return call;
	}

	public AssignmentExpression _assign(Expression variable, Expression value) {
		AssignmentExpression assignment = HostModel.create("AssignmentExpression");
		assignment.setVarRef(variable);
		assignment.setOperator(AssignmentOperator.ASSIGN);
		assignment.setExpression(value);
		return assignment;
	}

	public AssignmentExpression _assignment(Expression variable, Expression value) {
		return _assign(variable, value);
	}

	public LogicalRelationExpression _equals(Expression left, Expression right) {
		LogicalRelationExpression expression = HostModel.create("LogicalRelationExpression");
		expression.setLeftOperand(left);
		expression.setOperator(RelationalOperator.EQUALS);
		expression.setRightOperand(right);
		return expression;
	}

	public IfExpression _if(Expression condition) {
		IfExpression expression = HostModel.create("IfExpression");
		expression.setCondition(condition);
		return expression;
	}

	public IfExpression _then(IfExpression expression, Expression then) {
		expression.setThen(then);
		return expression;
	}

	public TryExpression _try(Expression body) {
		TryExpression expression = HostModel.create("TryExpression");
		expression.setTryExpression(body);
		return expression;
	}

	public TryExpression _finally(TryExpression expression, Expression body) {
		expression.setFinallyExpression(body);
		return expression;
	}

	public ReturnExpression _return(Expression value) {
		ReturnExpression expression = HostModel.create("ReturnExpression");
		expression.setExpression(value);
		return expression;
	}

	/** A boolean, a whole number or a string as a literal value. */
	public PrimitiveValueExpression _value(Object value) {
		Literal literal;
		if (value instanceof Boolean) {
			BoolLiteral bool = HostModel.create("BoolLiteral");
			bool.setValue((Boolean) value);
			literal = bool;
		} else if (value instanceof Number) {
			IntLiteral integer = HostModel.create("IntLiteral");
			integer.setValue(((Number) value).longValue());
			literal = integer;
		} else {
			StringLiteral string = HostModel.create("StringLiteral");
			string.setValue((String) value);
			literal = string;
		}
		PrimitiveValueExpression expression = HostModel.create("PrimitiveValueExpression");
		expression.setValue(literal);
		return expression;
	}

	public PrimitiveValueExpression _false() {
		return _value(Boolean.FALSE);
	}

	public PrimitiveValueExpression _integer(int value) {
		return _value(value);
	}
}
