/*
 * Turns expression trees into source text by recursive descent. The public code method picks a
 * _code case by the node's runtime type, and each case renders its children by calling code again,
 * so a subclass that overrides one case changes it wherever that node is nested. Statements and
 * blocks go through statementCode and blockCode, which decide where a semicolon or braces are
 * added. Names of referenced elements come from symbol, while most literal values and type names
 * are handed to the injected literals; paramCode serves parameter lists outside expression
 * rendering.
 */
package com.garvolio.create.base.generator.core.codepattern;

import com.google.inject.Inject;
import com.garvolio.create.base.generator.core.types.Literals;
import com.yakindu.base.base.NamedElement;
import com.yakindu.base.expressions.expressions.ArgumentExpression;
import com.yakindu.base.expressions.expressions.AssignmentExpression;
import com.yakindu.base.expressions.expressions.BinaryExpression;
import com.yakindu.base.expressions.expressions.BinaryLiteral;
import com.yakindu.base.expressions.expressions.BlockExpression;
import com.yakindu.base.expressions.expressions.BoolLiteral;
import com.yakindu.base.expressions.expressions.ConditionalExpression;
import com.yakindu.base.expressions.expressions.DeclarationExpression;
import com.yakindu.base.expressions.expressions.DoubleLiteral;
import com.yakindu.base.expressions.expressions.ElementReferenceExpression;
import com.yakindu.base.expressions.expressions.FeatureCall;
import com.yakindu.base.expressions.expressions.FloatLiteral;
import com.yakindu.base.expressions.expressions.HexLiteral;
import com.yakindu.base.expressions.expressions.IfExpression;
import com.yakindu.base.expressions.expressions.IntLiteral;
import com.yakindu.base.expressions.expressions.Literal;
import com.yakindu.base.expressions.expressions.LogicalAndExpression;
import com.yakindu.base.expressions.expressions.LogicalOrExpression;
import com.yakindu.base.expressions.expressions.NullLiteral;
import com.yakindu.base.expressions.expressions.ParenthesizedExpression;
import com.yakindu.base.expressions.expressions.PostFixUnaryExpression;
import com.yakindu.base.expressions.expressions.PrimitiveValueExpression;
import com.yakindu.base.expressions.expressions.ReturnExpression;
import com.yakindu.base.expressions.expressions.StringLiteral;
import com.yakindu.base.expressions.expressions.TimeEventSpec;
import com.yakindu.base.expressions.expressions.TryExpression;
import com.yakindu.base.expressions.expressions.TypeCastExpression;
import com.yakindu.base.expressions.expressions.UnaryExpression;
import com.yakindu.base.expressions.expressions.VerbatimExpression;
import com.yakindu.base.expressions.expressions.WhileExpression;
import com.yakindu.base.types.Argument;
import com.yakindu.base.types.Expression;
import com.yakindu.base.types.Operation;
import com.yakindu.base.types.Parameter;
import com.yakindu.base.types.Property;
import com.yakindu.base.types.TypeSpecifier;
import com.yakindu.sct.model.sexec.Statement;

import java.util.Arrays;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

/**
 * Renders expressions as C-family source text. Types and values are written through the injected
 * literals, so a language adapts this by its literals and by overriding single cases.
 */
public class TypeSystemAccessExpressionCode {

	/**
	 * Supplies the text for booleans, integers, doubles, strings, null and type specifiers; hex,
	 * binary and float literals are written in this class without it.
	 */
	@Inject @Extension protected Literals _literals;

	/**
	 * A block writes one expression a line; an expression that is not itself a block-like statement
	 * ends with ";".
	 */
	protected CharSequence _code(final BlockExpression it) {
		StringConcatenation _builder = new StringConcatenation();
		_builder.append("{");
		_builder.newLine();
		for (final Expression e : it.getExpressions()) {
			_builder.append("\t");
			// The second argument indents every further line of a multi-line statement, such as a
			// nested block, by the same tab, so nesting adds one tab per level.
			_builder.append(statementCode(e), "\t");
			// Adds a line break only if the line holds more than whitespace.
			_builder.newLineIfNotEmpty();
		}
		_builder.append("}");
		return _builder;
	}

	/**
	 * Adds the terminating semicolon unless the expression is a block, if, while or try, whose
	 * bodies already end in a brace or their own semicolon; e.g. an assignment becomes "x = 1;"
	 * while an if is returned unchanged.
	 */
	protected CharSequence statementCode(final Expression it) {
		final CharSequence code = code(it);
		if (it instanceof BlockExpression || it instanceof IfExpression || it instanceof WhileExpression || it instanceof TryExpression) {
			return code;
		}
		return code + ";";
	}

	/**
	 * Both branches go through statementCode, so a branch that is not a block gets its own
	 * semicolon: if (a) x = 1; else x = 2;
	 */
	protected CharSequence _code(final IfExpression it) {
		StringConcatenation _builder = new StringConcatenation();
		_builder.append("if (");
		_builder.append(code(it.getCondition()));
		_builder.append(") ");
		_builder.append(statementCode(it.getThen()));
		if (it.getElse() != null) {
			_builder.append(" else ");
			_builder.append(statementCode(it.getElse()));
		}
		return _builder;
	}

	/**
	 * The body follows the condition after one space, so a block body opens its brace on the same
	 * line.
	 */
	protected CharSequence _code(final WhileExpression it) {
		return "while (" + code(it.getCondition()) + ") " + statementCode(it.getBody());
	}

	/**
	 * Both parts are forced into braces by blockCode, and the finally part is written only when
	 * the model has one.
	 */
	protected CharSequence _code(final TryExpression it) {
		StringConcatenation _builder = new StringConcatenation();
		_builder.append("try ");
		_builder.append(blockCode(it.getTryExpression()));
		if (it.getFinallyExpression() != null) {
			_builder.append(" finally ");
			_builder.append(blockCode(it.getFinallyExpression()));
		}
		return _builder;
	}

	/**
	 * A block as it is; any other expression in a block of its own.
	 */
	protected CharSequence blockCode(final Expression it) {
		// A single statement x = 1 is wrapped as an opening brace, a new line, a tab, "x = 1;", a
		// new line and a closing brace.
		if (it instanceof BlockExpression) {
			return code(it);
		}
		return "{\n\t" + statementCode(it) + "\n}";
	}

	protected CharSequence _code(final ReturnExpression it) {
		// A return without a value renders as plain "return"; statementCode then adds the
		// semicolon.
		return it.getExpression() == null ? "return" : "return " + code(it.getExpression());
	}

	protected CharSequence _code(final AssignmentExpression it) {
		return code(it.getVarRef()) + " " + it.getOperator() + " " + code(it.getExpression());
	}

	protected CharSequence _code(final LogicalAndExpression it) {
		return code(it.getLeftOperand()) + " && " + code(it.getRightOperand());
	}

	protected CharSequence _code(final LogicalOrExpression it) {
		return code(it.getLeftOperand()) + " || " + code(it.getRightOperand());
	}

	/**
	 * Operands are written without added parentheses, so grouping in the output comes only from
	 * ParenthesizedExpression nodes in the tree.
	 */
	protected CharSequence _code(final BinaryExpression it) {
		return code(it.getLeftOperand()) + " " + it.getOperator().getLiteral() + " " + code(it.getRightOperand());
	}

	/**
	 * The operator literal comes right before the operand with no space, e.g. "-" and x give "-x";
	 * the postfix case mirrors this, e.g. "i++".
	 */
	protected CharSequence _code(final UnaryExpression it) {
		return it.getOperator().getLiteral() + code(it.getOperand());
	}

	protected CharSequence _code(final PostFixUnaryExpression it) {
		return code(it.getOperand()) + it.getOperator().getLiteral();
	}

	protected CharSequence _code(final ConditionalExpression it) {
		return code(it.getCondition()) + " ? " + code(it.getTrueCase()) + " : " + code(it.getFalseCase());
	}

	protected CharSequence _code(final ParenthesizedExpression it) {
		return "(" + code(it.getExpression()) + ")";
	}

	protected CharSequence _code(final TypeCastExpression it) {
		// The cast is wrapped in an outer pair of parentheses, e.g. "((int) x)", so it stays one
		// operand wherever it is nested.
		return "((" + code(it.getTypeSpecifier()) + ") " + code(it.getOperand()) + ")";
	}

	/**
	 * A declared local variable: its type, its name and, when it has one, its initial value.
	 */
	protected CharSequence _code(final DeclarationExpression it) {
		// The declaration must be a Property; any other kind makes this cast throw
		// ClassCastException.
		final Property declaration = (Property) it.getDeclaration();
		final String head = code(declaration.getTypeSpecifier()) + " " + declaration.getName();
		// E.g. "int count = 0", or just "int count" when there is no initial value; the semicolon
		// comes from statementCode.
		return declaration.getInitialValue() == null ? head : head + " = " + code(declaration.getInitialValue());
	}

	protected CharSequence _code(final VerbatimExpression it) {
		return it.getCode();
	}

	protected CharSequence _code(final TimeEventSpec it) {
		return code(it.getValue());
	}

	/**
	 * A reference to an operation, or one that is an operation call, is written as a call.
	 */
	protected CharSequence _code(final ElementReferenceExpression it) {
		// E.g. a reference to an operation run with arguments 1 and 2 gives "run(1, 2)", and an
		// array variable buf with selectors i and j gives "buf[i][j]".
		return String.valueOf(symbol(it.getReference())) + callCode(it, it.getReference(), it.isOperationCall()) + arrayCode(it.isArrayAccess(), it.getArraySelector());
	}

	/**
	 * owner.Feature(args). A meta call puts its meta feature before the owner: "await
	 * _semaphore.WaitAsync()".
	 */
	protected CharSequence _code(final FeatureCall it) {
		if (it.isMetaCall()) {
			return symbol(it.getFeature()) + " " + code(it.getOwner());
		}
		return code(it.getOwner()) + "." + symbol(it.getFeature()) + callCode(it, it.getFeature(), it.isOperationCall())
				+ arrayCode(it.isArrayAccess(), it.getArraySelector());
	}

	/**
	 * Parentheses are written when the node is flagged as a call or the feature is an Operation,
	 * so a plain reference to an operation still renders as a call, as "()" when it has no
	 * arguments; otherwise nothing is added.
	 */
	protected CharSequence callCode(final ArgumentExpression it, final EObject feature, final boolean operationCall) {
		if (!(operationCall || feature instanceof Operation)) {
			return "";
		}
		return "(" + IterableExtensions.join(it.getArguments(), ", ", (Argument a) -> code(a)) + ")";
	}

	/**
	 * Each selector gets its own brackets, in order; without the array access flag the selectors
	 * are ignored.
	 */
	protected CharSequence arrayCode(final boolean arrayAccess, final List<Expression> selectors) {
		if (!arrayAccess) {
			return "";
		}
		return IterableExtensions.join(selectors, "", (Expression s) -> "[" + code(s) + "]");
	}

	protected CharSequence _code(final Argument it) {
		return code(it.getValue());
	}

	protected CharSequence _code(final PrimitiveValueExpression it) {
		return code(it.getValue());
	}

	protected CharSequence _code(final BoolLiteral it) {
		return _literals.asLiteral(Boolean.valueOf(it.isValue()));
	}

	protected CharSequence _code(final IntLiteral it) {
		return _literals.asLiteral(Long.valueOf(it.getValue()));
	}

	protected CharSequence _code(final HexLiteral it) {
		// Written in uppercase hex, e.g. 255 gives "0xFF"; a negative value shows its 64-bit two's
		// complement form.
		return "0x" + Long.toHexString(it.getValue()).toUpperCase();
	}

	protected CharSequence _code(final BinaryLiteral it) {
		// E.g. 5 gives "0b101"; the prefix is fixed here rather than taken from the literals.
		return "0b" + Long.toBinaryString(it.getValue());
	}

	protected CharSequence _code(final DoubleLiteral it) {
		return _literals.asLiteral(Double.valueOf(it.getValue()));
	}

	protected CharSequence _code(final FloatLiteral it) {
		// The value's Java string form plus "f", e.g. 1.5 gives "1.5f".
		return it.getValue() + "f";
	}

	protected CharSequence _code(final StringLiteral it) {
		return _literals.asLiteral(it.getValue());
	}

	protected CharSequence _code(final NullLiteral it) {
		return _literals.NULL_LITERAL();
	}

	protected CharSequence _code(final Literal it) {
		// Any literal kind without its own case above ends here and fails with its EClass name in
		// the message.
		throw new IllegalArgumentException("Unhandled literal: " + it.eClass().getName());
	}

	/**
	 * A statement of an execution step is written as its expression.
	 */
	protected CharSequence _code(final Expression it) {
		if (it instanceof Statement) {
			return code(((Statement) it).getExpression());
		}
		// Anything else fails with its EClass name, so a new expression kind needs its own case in
		// a subclass.
		throw new IllegalArgumentException("Unhandled expression: " + it.eClass().getName());
	}

	protected CharSequence _code(final TypeSpecifier it) {
		return _literals.asLiteral(it);
	}

	/**
	 * Parameters as "type name", separated by ", ".
	 */
	public CharSequence paramCode(final List<Parameter> parameters) {
		// E.g. parameters a of type int and b of type string give "int a, string b", with the type
		// text from the literals; an empty list gives an empty string.
		return IterableExtensions.join(parameters, ", ", (Parameter p) -> _literals.asLiteral(p.getTypeSpecifier()) + " " + p.getName());
	}

	protected CharSequence _symbol(final NamedElement it) {
		return it.getName();
	}

	protected CharSequence _symbol(final Object it) {
		return String.valueOf(it);
	}

	/**
	 * Named elements render by name; any other object by its string form.
	 */
	protected CharSequence symbol(final Object it) {
		if (it instanceof NamedElement) {
			return _symbol((NamedElement) it);
		} else {
			return _symbol(it);
		}
	}

	/**
	 * Branch order matters: each node takes the first matching case, and the general Literal and
	 * Expression cases come after their specific kinds, so they catch only what is left. Null and
	 * any type without a case end in IllegalArgumentException.
	 */
	public CharSequence code(final EObject it) {
		if (it instanceof ElementReferenceExpression) {
			return _code((ElementReferenceExpression) it);
		} else if (it instanceof FeatureCall) {
			return _code((FeatureCall) it);
		} else if (it instanceof LogicalAndExpression) {
			return _code((LogicalAndExpression) it);
		} else if (it instanceof LogicalOrExpression) {
			return _code((LogicalOrExpression) it);
		} else if (it instanceof PostFixUnaryExpression) {
			return _code((PostFixUnaryExpression) it);
		} else if (it instanceof WhileExpression) {
			return _code((WhileExpression) it);
		} else if (it instanceof AssignmentExpression) {
			return _code((AssignmentExpression) it);
		} else if (it instanceof BinaryExpression) {
			return _code((BinaryExpression) it);
		} else if (it instanceof BlockExpression) {
			return _code((BlockExpression) it);
		} else if (it instanceof ConditionalExpression) {
			return _code((ConditionalExpression) it);
		} else if (it instanceof DeclarationExpression) {
			return _code((DeclarationExpression) it);
		} else if (it instanceof IfExpression) {
			return _code((IfExpression) it);
		} else if (it instanceof ParenthesizedExpression) {
			return _code((ParenthesizedExpression) it);
		} else if (it instanceof PrimitiveValueExpression) {
			return _code((PrimitiveValueExpression) it);
		} else if (it instanceof ReturnExpression) {
			return _code((ReturnExpression) it);
		} else if (it instanceof TimeEventSpec) {
			return _code((TimeEventSpec) it);
		} else if (it instanceof TryExpression) {
			return _code((TryExpression) it);
		} else if (it instanceof TypeCastExpression) {
			return _code((TypeCastExpression) it);
		} else if (it instanceof UnaryExpression) {
			return _code((UnaryExpression) it);
		} else if (it instanceof VerbatimExpression) {
			return _code((VerbatimExpression) it);
		} else if (it instanceof BinaryLiteral) {
			return _code((BinaryLiteral) it);
		} else if (it instanceof BoolLiteral) {
			return _code((BoolLiteral) it);
		} else if (it instanceof DoubleLiteral) {
			return _code((DoubleLiteral) it);
		} else if (it instanceof FloatLiteral) {
			return _code((FloatLiteral) it);
		} else if (it instanceof HexLiteral) {
			return _code((HexLiteral) it);
		} else if (it instanceof IntLiteral) {
			return _code((IntLiteral) it);
		} else if (it instanceof NullLiteral) {
			return _code((NullLiteral) it);
		} else if (it instanceof StringLiteral) {
			return _code((StringLiteral) it);
		} else if (it instanceof Literal) {
			return _code((Literal) it);
		} else if (it instanceof Argument) {
			return _code((Argument) it);
		} else if (it instanceof Expression) {
			return _code((Expression) it);
		} else if (it instanceof TypeSpecifier) {
			return _code((TypeSpecifier) it);
		} else {
			throw new IllegalArgumentException("Unhandled parameter types: " + Arrays.<Object>asList(it).toString());
		}
	}
}
