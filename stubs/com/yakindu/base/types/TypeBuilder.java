/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.base.types;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.annotations.VisibilityAnnotations;
import com.yakindu.base.types.typesystem.ITypeSystem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Builds type model elements.
 */
@Singleton
public class TypeBuilder {

	/** Annotation types are shared by name, as a host's annotation library would hold them. */
	private static final Map<String, Type> ANNOTATION_TYPES = new HashMap<>();

	@Inject protected ITypeSystem typeSystem;

	public ComplexType _complexType(String name) {
		ComplexType type = HostModel.create("ComplexType");
		type.setName(name);
		return type;
	}

	public <T extends AnnotatableElement> T _annotate(T element, String typeName, Expression... arguments) {
		Annotation annotation = HostModel.create("Annotation");
		synchronized (ANNOTATION_TYPES) {
			annotation.setType(ANNOTATION_TYPES.computeIfAbsent(typeName, name -> {
				Type type = HostModel.create("Type");
				type.setName(name);
				return type;
			}));
		}
		annotation.getArguments().addAll(List.of(arguments));
		element.getAnnotations().add(annotation);
		return element;
	}

	public <T extends AnnotatableElement> T _public(T element) {
		return visibility(element, VisibilityAnnotations.PUBLIC_ANNOTATION);
	}

	public <T extends AnnotatableElement> T _private(T element) {
		return visibility(element, VisibilityAnnotations.PRIVATE_ANNOTATION);
	}

	/** An element has one visibility: the new one replaces any other. */
	private <T extends AnnotatableElement> T visibility(T element, String visibility) {
		element.getAnnotations().removeIf(a -> VisibilityAnnotations.ANNOTATIONS.contains(a.getType().getName()));
		return _annotate(element, visibility);
	}

	public Operation _op() {
		return HostModel.create("Operation");
	}

	public Operation _op(String name) {
		Operation operation = _op();
		operation.setName(name);
		return operation;
	}

	public Operation _op(String name, Type returnType) {
		return _op(name, _typeSpecifier(returnType));
	}

	public Operation _op(String name, TypeSpecifier returnType) {
		Operation operation = _op(name);
		operation.setTypeSpecifier(returnType);
		return operation;
	}

	public Parameter _param(Operation operation, String name, TypeSpecifier type) {
		Parameter parameter = HostModel.create("Parameter");
		parameter.setName(name);
		parameter.setTypeSpecifier(type);
		operation.getParameters().add(parameter);
		return parameter;
	}

	public Property _variable(String name) {
		Property property = HostModel.create("Property");
		property.setName(name);
		return property;
	}

	public Property _variable(String name, Type type) {
		return _variable(name, _typeSpecifier(type));
	}

	public Property _variable(String name, TypeSpecifier type) {
		Property property = _variable(name);
		property.setTypeSpecifier(type);
		return property;
	}

	public Part _part(String name, Type type) {
		Part part = HostModel.create("Part");
		part.setName(name);
		part.setTypeSpecifier(_typeSpecifier(type));
		return part;
	}

	public TypeSpecifier _typeSpecifier(Type type) {
		TypeSpecifier typeSpecifier = HostModel.create("TypeSpecifier");
		typeSpecifier.setType(type);
		return typeSpecifier;
	}

	public Type _void() {
		return typeSystem.getType(ITypeSystem.VOID);
	}

	public Type _integer() {
		return typeSystem.getType(ITypeSystem.INTEGER);
	}

	public Type _boolean() {
		return typeSystem.getType(ITypeSystem.BOOLEAN);
	}

	public Type _any() {
		return typeSystem.getType(ITypeSystem.ANY);
	}

	/** Adds the sibling to the list that holds the element, right behind it. */
	@SuppressWarnings("unchecked")
	public void addSibling(EObject element, EObject sibling) {
		EList<EObject> siblings = (EList<EObject>) element.eContainer().eGet(element.eContainmentFeature());
		siblings.add(siblings.indexOf(element) + 1, sibling);
	}

	public <T extends EObject> T copy(T element) {
		return EcoreUtil.copy(element);
	}
}
