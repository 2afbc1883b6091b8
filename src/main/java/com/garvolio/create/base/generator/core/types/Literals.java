package com.garvolio.create.base.generator.core.types;

import com.yakindu.base.types.Declaration;
import com.yakindu.base.types.Enumerator;
import com.yakindu.base.types.Type;
import com.yakindu.base.types.TypeSpecifier;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.StringExtensions;

/**
 * Renders types, declarations and values as target language text. A type inside a package is
 * qualified by the package's literal, when that is not empty; a language decides which packages
 * give a name.
 */
public abstract class Literals {

	public abstract String NULL_LITERAL();

	public abstract String TRUE_LITERAL();

	public abstract String FALSE_LITERAL();

	public abstract String ENUM_SEPARATOR();

	public abstract String NAMESPACE_SEPARATOR();

	protected String _asLiteral(final Type type) {
		final EObject container = type.eContainer();
		final String qualifier = container instanceof com.yakindu.base.types.Package ? asLiteral(container) : null;
		return StringExtensions.isNullOrEmpty(qualifier) ? type.getName() : qualifier + NAMESPACE_SEPARATOR() + type.getName();
	}

	/**
	 * A package gives no name of its own; it passes on the literal of the package it lies in.
	 */
	protected String _asLiteral(final com.yakindu.base.types.Package it) {
		final EObject container = it.eContainer();
		return container instanceof com.yakindu.base.types.Package ? asLiteral(container) : null;
	}

	protected String _asLiteral(final Enumerator it) {
		return asLiteral(it.eContainer()) + ENUM_SEPARATOR() + it.getName();
	}

	protected String _asLiteral(final Declaration it) {
		return it.getName();
	}

	protected String _asLiteral(final List<?> it) {
		return IterableExtensions.join(it, ", ", (Object element) -> asLiteral(element));
	}

	/**
	 * Only the type is written; its type arguments are the caller's to write.
	 */
	protected String _asLiteral(final TypeSpecifier it) {
		return _asLiteral(it.getType());
	}

	protected String _asLiteral(final Boolean it) {
		return it.booleanValue() ? TRUE_LITERAL() : FALSE_LITERAL();
	}

	protected String _asLiteral(final Number it) {
		return it.toString();
	}

	protected String _asLiteral(final String it) {
		return "\"" + it.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	protected String _asLiteral(final Void it) {
		return NULL_LITERAL();
	}

	protected String _asLiteral(final Object it) {
		return it.toString();
	}

	public String asLiteral(final Object it) {
		if (it instanceof Enumerator) {
			return _asLiteral((Enumerator) it);
		} else if (it instanceof com.yakindu.base.types.Package) {
			return _asLiteral((com.yakindu.base.types.Package) it);
		} else if (it instanceof Type) {
			return _asLiteral((Type) it);
		} else if (it instanceof Declaration) {
			return _asLiteral((Declaration) it);
		} else if (it instanceof List) {
			return _asLiteral((List<?>) it);
		} else if (it instanceof TypeSpecifier) {
			return _asLiteral((TypeSpecifier) it);
		} else if (it instanceof Boolean) {
			return _asLiteral((Boolean) it);
		} else if (it instanceof Number) {
			return _asLiteral((Number) it);
		} else if (it instanceof String) {
			return _asLiteral((String) it);
		} else if (it == null) {
			return _asLiteral((Void) null);
		} else {
			return _asLiteral(it);
		}
	}
}
