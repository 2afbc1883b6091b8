/*
 * Builds C# elements of the type model, namely classes, interfaces, methods, variables and parts.
 * For each one it registers a generator with the generator assignment, which turns the element
 * into C# text through ClassCode, MethodCode or VariableCode. Classes and interfaces differ only
 * by a marker annotation, which isCsharpClass, isCsharpInterface and signature read back. The
 * overloads taking a name create a public complex type and pass it to the ComplexType overloads,
 * so both routes annotate and register in the same way.
 */
package com.garvolio.create.base.generator.csharp.codemodel;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.garvolio.create.base.generator.core.GeneratorAssignment;
import com.garvolio.create.base.generator.csharp.codepattern.ClassCode;
import com.garvolio.create.base.generator.csharp.codepattern.MethodCode;
import com.garvolio.create.base.generator.csharp.codepattern.VariableCode;
import com.yakindu.base.expressions.ExpressionBuilder;
import com.yakindu.base.types.AnnotatableElement;
import com.yakindu.base.types.Annotation;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Operation;
import com.yakindu.base.types.Part;
import com.yakindu.base.types.Property;
import com.yakindu.base.types.TypeBuilder;
import com.yakindu.base.types.TypeSpecifier;
import com.yakindu.base.types.annotations.VisibilityAnnotations;

import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.Functions;

@Singleton
public class CsharpClass {
	@Inject @Extension protected TypeBuilder _typeBuilder;
	@Inject @Extension protected ExpressionBuilder _expressionBuilder;
	@Inject @Extension protected GeneratorAssignment _generatorAssignment;
	@Inject @Extension protected ClassCode _classCode;
	@Inject @Extension protected MethodCode _methodCode;
	@Inject @Extension protected VariableCode _variableCode;
	@Inject @Extension protected VisibilityAnnotations _visibilityAnnotations;

	/**
	 * These are marker annotation names. signature turns them into the C# keyword by removing
	 * every underscore, so __class__ becomes class and __interface__ becomes interface.
	 */
	public static String CLASS_ANNOTATION = "__class__";
	public static String INTERFACE_ANNOTATION = "__interface__";
	
	/**
	 * The order matters for signature: the class marker is checked first, so an element carrying
	 * both markers is reported as class.
	 */
	public static List<String> SIGNATURE_ANNOTATIONS = Collections.unmodifiableList(
			CollectionLiterals.newArrayList(CLASS_ANNOTATION,INTERFACE_ANNOTATION));

	public ComplexType  _csharpClass(String name) {
		ComplexType it = (ComplexType) _typeBuilder._public(_typeBuilder._complexType(name));
		_csharpClass(it);
		return it;
	}

	public ComplexType  _csharpClass(ComplexType it) {
		
		_typeBuilder._annotate(it, CLASS_ANNOTATION);
		
		// The lambda captures only the type; classCode runs when the lambda is called, not when it
		// is registered, so the text reflects the type as it stands at that moment.
		Functions.Function0<CharSequence> generator = () -> _classCode.classCode(it);
		return (ComplexType) _generatorAssignment.generateDefinitionWith(it, generator);
	}
	
	public ComplexType  _csharpInterface(String name) {
		ComplexType it = (ComplexType) _typeBuilder._public(_typeBuilder._complexType(name));
		_csharpInterface(it);
		return it;
	}

	public ComplexType  _csharpInterface(ComplexType it) {
		
		_typeBuilder._annotate(it, INTERFACE_ANNOTATION);
		
		Functions.Function0<CharSequence> generator = () -> _classCode.classCode(it);
		return (ComplexType) _generatorAssignment.generateDefinitionWith(it, generator);
	}
	
	
	/**
	 * Gives true only for annotatable elements that carry the interface marker. Any other object,
	 * including one that is not annotatable, gives false.
	 */
	public boolean isCsharpInterface(EObject it) {
		if (it instanceof AnnotatableElement) {
			Annotation annotation = ((AnnotatableElement) it).getAnnotationOfType(CsharpClass.INTERFACE_ANNOTATION);
			boolean hasAnnotation = (annotation != null);
			if (hasAnnotation) {
				return true;
			} 
		}
		return false;
	}
	
	
	public boolean isCsharpClass(EObject it) {
		if (it instanceof AnnotatableElement) {
			Annotation annotation = ((AnnotatableElement) it).getAnnotationOfType(CsharpClass.CLASS_ANNOTATION);
			boolean hasAnnotation = (annotation != null);
			if (hasAnnotation) {
				return true;
			} 
		}
		return false;
	}
	
	
	/**
	 * Returns the keyword for the first marker found, or null when the element has neither marker.
	 */
	public String signature(AnnotatableElement it) {
		for (String annotationName: SIGNATURE_ANNOTATIONS) {
			Annotation annotation = it.getAnnotationOfType(annotationName);
			if (annotation != null) return annotationName.replaceAll("_","");
		}
		return null;	
	}
	
	
	
	public Operation  _csharpMethod(String name, TypeSpecifier returnType) {
		Operation ret = _typeBuilder._op(name, returnType);
		
		// The generator reads ret when called, so the empty block set just below is visible to
		// methodDefinitionCode, along with any statements placed in it by then.
		Functions.Function0<CharSequence> generator = () -> _methodCode.methodDefinitionCode(ret);
		_generatorAssignment.generateDefinitionWith(ret, generator);
		ret.setImplementation(_expressionBuilder._block());
		
		return ret;
	}


	/**
	 * Creates a new variable with the name, type, annotations and initial value of v and registers
	 * its declaration generator. The Part overload below does the same but copies no initial
	 * value.
	 */
	public Property  _csharpVariable(Property v) {
		Property ret = _typeBuilder._variable(v.getName(), v.getType());

		ret.getAnnotations().addAll(v.getAnnotations());
		ret.setInitialValue(v.getInitialValue());
		
		Functions.Function0<CharSequence> generator = () -> _variableCode.variableDeclarationCode(ret);
		_generatorAssignment.generateDefinitionWith(ret, generator);
		
		return ret;
	}
	
	public Part  _csharpVariable(Part v) {
		Part ret = _typeBuilder._part(v.getName(), v.getType());

		ret.getAnnotations().addAll(v.getAnnotations());

		Functions.Function0<CharSequence> generator = () -> _variableCode.variableDeclarationCode(ret);
		_generatorAssignment.generateDefinitionWith(ret, generator);
		
		return ret;
	}
	
	
}
