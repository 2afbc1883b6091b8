/*
 * Stand-in for the host modelling tool's metamodel (see README, stubs/): the host's model classes are
 * built here as EMF classes, so that containment, copies and replacement behave as in EMF.
 */
package com.yakindu.base.base;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

public final class HostModel {

	/** One line a class: qualified name ('!' when it can be created) | super types | features. */
	private static final String SPEC = """
com.yakindu.base.base.NamedElement |  | name:String
com.yakindu.base.types.AnnotatableElement |  | annotations*Annotation
com.yakindu.base.types.Annotation! |  | type>Type arguments*Expression
com.yakindu.base.types.Declaration | NamedElement AnnotatableElement | 
com.yakindu.base.types.Package! | Declaration | member*Declaration imports*String
com.yakindu.base.types.Type! | Declaration | superTypes*TypeSpecifier
com.yakindu.base.types.ComplexType! | Type | features*Declaration
com.yakindu.base.types.EnumerationType! | ComplexType | enumerator*Enumerator
com.yakindu.base.types.Enumerator! | Declaration | 
com.yakindu.base.types.TypeParameter! | Type | bound>Type
com.yakindu.base.types.TypeSpecifier! |  | type>Type typeArguments*TypeSpecifier
com.yakindu.base.types.ArrayTypeSpecifier! | TypeSpecifier | size:int
com.yakindu.base.types.TypedElement |  | typeSpecifier:TypeSpecifier
com.yakindu.base.types.TypedDeclaration | Declaration TypedElement | metaFeatures*Declaration
com.yakindu.base.types.Property! | TypedDeclaration | const:boolean static:boolean initialValue:Expression
com.yakindu.base.types.Part! | Property | 
com.yakindu.base.types.Event! | TypedDeclaration | direction:Direction
com.yakindu.base.types.Operation! | TypedDeclaration | parameters*Parameter typeParameters*TypeParameter implementation:Expression
com.yakindu.base.types.Parameter! | TypedDeclaration | 
com.yakindu.base.types.Argument! |  | parameter>Parameter value:Expression
com.yakindu.base.types.Expression |  | 
com.yakindu.base.expressions.expressions.ArgumentExpression | Expression | arguments*Argument
com.yakindu.base.expressions.expressions.ElementReferenceExpression! | ArgumentExpression | reference>EObject operationCall:boolean arrayAccess:boolean arraySelector*Expression
com.yakindu.base.expressions.expressions.FeatureCall! | ArgumentExpression | owner:Expression feature>EObject operationCall:boolean arrayAccess:boolean arraySelector*Expression metaCall:boolean
com.yakindu.base.expressions.expressions.EventRaisingExpression! | Expression | event:Expression value:Expression
com.yakindu.base.expressions.expressions.AssignmentExpression! | Expression | varRef:Expression operator:AssignmentOperator expression:Expression
com.yakindu.base.expressions.expressions.BinaryExpression | Expression | leftOperand:Expression rightOperand:Expression operator:Operator
com.yakindu.base.expressions.expressions.LogicalAndExpression! | BinaryExpression | 
com.yakindu.base.expressions.expressions.LogicalOrExpression! | BinaryExpression | 
com.yakindu.base.expressions.expressions.LogicalRelationExpression! | BinaryExpression | 
com.yakindu.base.expressions.expressions.ShiftExpression! | BinaryExpression | 
com.yakindu.base.expressions.expressions.BlockExpression! | Expression | expressions*Expression
com.yakindu.base.expressions.expressions.ConditionalExpression! | Expression | condition:Expression trueCase:Expression falseCase:Expression
com.yakindu.base.expressions.expressions.DeclarationExpression! | Expression | declaration:Declaration
com.yakindu.base.expressions.expressions.IfExpression! | Expression | condition:Expression then:Expression else:Expression
com.yakindu.base.expressions.expressions.InitializationExpression! | Expression | arguments*Argument
com.yakindu.base.expressions.expressions.LambdaExpression! | Expression | parameters*Parameter expression:Expression
com.yakindu.base.expressions.expressions.ParenthesizedExpression! | Expression | expression:Expression
com.yakindu.base.expressions.expressions.UnaryExpression! | Expression | operand:Expression operator:Operator
com.yakindu.base.expressions.expressions.PostFixUnaryExpression! | Expression | operand:Expression operator:Operator
com.yakindu.base.expressions.expressions.ReturnExpression! | Expression | expression:Expression
com.yakindu.base.expressions.expressions.TryExpression! | Expression | tryExpression:Expression finallyExpression:Expression
com.yakindu.base.expressions.expressions.TypeCastExpression! | Expression | operand:Expression typeSpecifier:TypeSpecifier
com.yakindu.base.expressions.expressions.VerbatimExpression! | Expression | code:String
com.yakindu.base.expressions.expressions.WhileExpression! | Expression | condition:Expression body:Expression
com.yakindu.base.expressions.expressions.TimeEventSpec! | Expression | value:Expression
com.yakindu.base.expressions.expressions.PrimitiveValueExpression! | Expression | value:Literal
com.yakindu.base.expressions.expressions.Literal |  | 
com.yakindu.base.expressions.expressions.BoolLiteral! | Literal | value:boolean
com.yakindu.base.expressions.expressions.IntLiteral! | Literal | value:long
com.yakindu.base.expressions.expressions.HexLiteral! | Literal | value:long
com.yakindu.base.expressions.expressions.BinaryLiteral! | Literal | value:long
com.yakindu.base.expressions.expressions.DoubleLiteral! | Literal | value:double
com.yakindu.base.expressions.expressions.FloatLiteral! | Literal | value:double
com.yakindu.base.expressions.expressions.StringLiteral! | Literal | value:String
com.yakindu.base.expressions.expressions.NullLiteral! | Literal | 
com.yakindu.sct.model.sexec.ExecutionFlow! | ComplexType | 
com.yakindu.sct.model.sexec.Method! | Operation | 
com.yakindu.sct.model.sexec.Statement! | Expression | expression:Expression
com.yakindu.sct.model.sexec.Execution! | Statement | 
com.yakindu.sct.model.sexec.TimeEvent! | Event | 
com.yakindu.sct.model.sgen.FeatureTypeLibrary! | NamedElement | types*FeatureType
com.yakindu.sct.model.sgen.FeatureType! | NamedElement | optional:boolean parameters*FeatureParameter
com.yakindu.sct.model.sgen.FeatureParameter! | NamedElement | optional:boolean parameterType>Type
com.yakindu.sct.model.sgen.GeneratorEntry! |  | features*FeatureConfiguration
com.yakindu.sct.model.sgen.FeatureConfiguration! |  | type>FeatureType parameterValues*FeatureParameterValue
com.yakindu.sct.model.sgen.FeatureParameterValue! |  | parameter>FeatureParameter value:String
""";

	public static final EPackage PACKAGE = EcoreFactory.eINSTANCE.createEPackage();

	/** The host's workspace: every model the host makes lies in a resource of this set. */
	public static final ResourceSet RESOURCES = new ResourceSetImpl();

	private static final Map<String, EClassifier> CLASSIFIERS = new HashMap<>();

	static {
		RESOURCES.getResourceFactoryRegistry().getProtocolToFactoryMap().put("host", new ResourceFactoryImpl());
		// Every class of the spec goes into this one package, named and identified as host. In the
		// host tool, the base, types, expressions, sexec and sgen models each have their own
		// package, so code that checks an object's package or namespace URI sees a single package
		// here instead.
		PACKAGE.setName("host");
		PACKAGE.setNsURI("host");
		PACKAGE.setEFactoryInstance(new EFactoryImpl() {
			@Override
			public EObject create(EClass eClass) {
				try {
					// Each object is a dynamic EObject that also implements the host interface.
					// The interface default methods therefore read and write its values through
					// eGet and eSet by feature name, where the host tool has generated classes
					// with their own typed accessors.
					DynamicEObjectImpl object = (DynamicEObjectImpl) Class.forName(HostModel.class.getName() + "$" + eClass.getName() + "Impl")
							.getDeclaredConstructor().newInstance();
					object.eSetClass(eClass);
					return object;
				} catch (ReflectiveOperationException e) {
					throw new IllegalArgumentException("Not a concrete class: " + eClass.getName(), e);
				}
			}
		});
		CLASSIFIERS.put("String", EcorePackage.Literals.ESTRING);
		CLASSIFIERS.put("boolean", EcorePackage.Literals.EBOOLEAN);
		CLASSIFIERS.put("int", EcorePackage.Literals.EINT);
		CLASSIFIERS.put("long", EcorePackage.Literals.ELONG);
		CLASSIFIERS.put("double", EcorePackage.Literals.EDOUBLE);
		CLASSIFIERS.put("EObject", EcorePackage.Literals.EOBJECT);
		dataType("Direction", com.yakindu.base.types.Direction.class);
		dataType("AssignmentOperator", com.yakindu.base.expressions.expressions.AssignmentOperator.class);
		// Every operator feature shares this one data type, so any EMF enumerator literal can be
		// set on it. The host tool gives each expression class its own operator enumeration.
		dataType("Operator", org.eclipse.emf.common.util.Enumerator.class);
		String[] lines = SPEC.strip().split("\n");
		for (String line : lines) {
			String name = line.split("\\|")[0].trim();
			EClass eClass = EcoreFactory.eINSTANCE.createEClass();
			eClass.setName(name.substring(name.lastIndexOf('.') + 1).replace("!", ""));
			eClass.setAbstract(!name.endsWith("!"));
			PACKAGE.getEClassifiers().add(eClass);
			CLASSIFIERS.put(eClass.getName(), eClass);
		}
		for (String line : lines) {
			String[] parts = line.split("\\|", -1);
			EClass eClass = eClass(parts[0].trim().replaceAll(".*\\.|!", ""));
			for (String superType : parts[1].trim().split(" ")) {
				if (!superType.isEmpty()) eClass.getESuperTypes().add(eClass(superType));
			}
			for (String feature : parts[2].trim().split(" ")) {
				if (feature.isEmpty()) continue;
				String[] f = feature.split("(?=[:*>])", 2);
				char kind = f[1].charAt(0);
				EClassifier type = CLASSIFIERS.get(f[1].substring(1));
				EStructuralFeature structuralFeature;
				if (type instanceof EDataType) {
					structuralFeature = EcoreFactory.eINSTANCE.createEAttribute();
					structuralFeature.setUnique(false);
				} else {
					EReference reference = EcoreFactory.eINSTANCE.createEReference();
					reference.setContainment(kind != '>');
					structuralFeature = reference;
				}
				structuralFeature.setName(f[0]);
				structuralFeature.setEType(type);
				structuralFeature.setUpperBound(kind == '*' ? -1 : 1);
				eClass.getEStructuralFeatures().add(structuralFeature);
			}
		}
	}

	private HostModel() {
	}

	private static void dataType(String name, Class<?> instanceClass) {
		EDataType dataType = EcoreFactory.eINSTANCE.createEDataType();
		dataType.setName(name);
		dataType.setInstanceClass(instanceClass);
		PACKAGE.getEClassifiers().add(dataType);
		CLASSIFIERS.put(dataType.getName(), dataType);
	}

	/** A type builder outside any injector, for the host's libraries. */
	public static com.yakindu.base.types.TypeBuilder typeBuilder() {
		return com.google.inject.Guice.createInjector().getInstance(com.yakindu.base.types.TypeBuilder.class);
	}

	/** The first element of the host's workspace that is of the given class and passes the test. */
	public static <T> T find(Class<T> type, java.util.function.Predicate<? super T> test) {
		for (java.util.Iterator<org.eclipse.emf.common.notify.Notifier> all = RESOURCES.getAllContents(); all.hasNext();) {
			Object next = all.next();
			if (type.isInstance(next) && test.test(type.cast(next))) return type.cast(next);
		}
		return null;
	}

	public static EClass eClass(String name) {
		return (EClass) CLASSIFIERS.get(name);
	}

	@SuppressWarnings("unchecked")
	public static <T extends EObject> T create(String className) {
		return (T) PACKAGE.getEFactoryInstance().create(eClass(className));
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(EObject object, String feature) {
		return (T) object.eGet(object.eClass().getEStructuralFeature(feature));
	}

	public static void set(EObject object, String feature, Object value) {
		object.eSet(object.eClass().getEStructuralFeature(feature), value);
	}

	public static <T> EList<T> list(EObject object, String feature) {
		return get(object, feature);
	}

	static class AnnotationImpl extends DynamicEObjectImpl implements com.yakindu.base.types.Annotation {}
	static class PackageImpl extends DynamicEObjectImpl implements com.yakindu.base.types.Package {}
	static class TypeImpl extends DynamicEObjectImpl implements com.yakindu.base.types.Type {}
	static class ComplexTypeImpl extends DynamicEObjectImpl implements com.yakindu.base.types.ComplexType {}
	static class EnumerationTypeImpl extends DynamicEObjectImpl implements com.yakindu.base.types.EnumerationType {}
	static class EnumeratorImpl extends DynamicEObjectImpl implements com.yakindu.base.types.Enumerator {}
	static class TypeParameterImpl extends DynamicEObjectImpl implements com.yakindu.base.types.TypeParameter {}
	static class TypeSpecifierImpl extends DynamicEObjectImpl implements com.yakindu.base.types.TypeSpecifier {}
	static class ArrayTypeSpecifierImpl extends DynamicEObjectImpl implements com.yakindu.base.types.ArrayTypeSpecifier {}
	static class PropertyImpl extends DynamicEObjectImpl implements com.yakindu.base.types.Property {}
	static class PartImpl extends DynamicEObjectImpl implements com.yakindu.base.types.Part {}
	static class EventImpl extends DynamicEObjectImpl implements com.yakindu.base.types.Event {}
	static class OperationImpl extends DynamicEObjectImpl implements com.yakindu.base.types.Operation {}
	static class ParameterImpl extends DynamicEObjectImpl implements com.yakindu.base.types.Parameter {}
	static class ArgumentImpl extends DynamicEObjectImpl implements com.yakindu.base.types.Argument {}
	static class ElementReferenceExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.ElementReferenceExpression {}
	static class FeatureCallImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.FeatureCall {}
	static class EventRaisingExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.EventRaisingExpression {}
	static class AssignmentExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.AssignmentExpression {}
	static class LogicalAndExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.LogicalAndExpression {}
	static class LogicalOrExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.LogicalOrExpression {}
	static class LogicalRelationExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.LogicalRelationExpression {}
	static class ShiftExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.ShiftExpression {}
	static class BlockExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.BlockExpression {}
	static class ConditionalExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.ConditionalExpression {}
	static class DeclarationExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.DeclarationExpression {}
	static class IfExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.IfExpression {}
	static class InitializationExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.InitializationExpression {}
	static class LambdaExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.LambdaExpression {}
	static class ParenthesizedExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.ParenthesizedExpression {}
	static class UnaryExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.UnaryExpression {}
	static class PostFixUnaryExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.PostFixUnaryExpression {}
	static class ReturnExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.ReturnExpression {}
	static class TryExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.TryExpression {}
	static class TypeCastExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.TypeCastExpression {}
	static class VerbatimExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.VerbatimExpression {}
	static class WhileExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.WhileExpression {}
	static class TimeEventSpecImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.TimeEventSpec {}
	static class PrimitiveValueExpressionImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.PrimitiveValueExpression {}
	static class BoolLiteralImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.BoolLiteral {}
	static class IntLiteralImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.IntLiteral {}
	static class HexLiteralImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.HexLiteral {}
	static class BinaryLiteralImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.BinaryLiteral {}
	static class DoubleLiteralImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.DoubleLiteral {}
	static class FloatLiteralImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.FloatLiteral {}
	static class StringLiteralImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.StringLiteral {}
	static class NullLiteralImpl extends DynamicEObjectImpl implements com.yakindu.base.expressions.expressions.NullLiteral {}
	static class ExecutionFlowImpl extends DynamicEObjectImpl implements com.yakindu.sct.model.sexec.ExecutionFlow {}
	static class MethodImpl extends DynamicEObjectImpl implements com.yakindu.sct.model.sexec.Method {}
	static class StatementImpl extends DynamicEObjectImpl implements com.yakindu.sct.model.sexec.Statement {}
	static class ExecutionImpl extends DynamicEObjectImpl implements com.yakindu.sct.model.sexec.Execution {}
	static class TimeEventImpl extends DynamicEObjectImpl implements com.yakindu.sct.model.sexec.TimeEvent {}
	static class FeatureTypeLibraryImpl extends DynamicEObjectImpl implements com.yakindu.sct.model.sgen.FeatureTypeLibrary {}
	static class FeatureTypeImpl extends DynamicEObjectImpl implements com.yakindu.sct.model.sgen.FeatureType {}
	static class FeatureParameterImpl extends DynamicEObjectImpl implements com.yakindu.sct.model.sgen.FeatureParameter {}
	static class GeneratorEntryImpl extends DynamicEObjectImpl implements com.yakindu.sct.model.sgen.GeneratorEntry {}
	static class FeatureConfigurationImpl extends DynamicEObjectImpl implements com.yakindu.sct.model.sgen.FeatureConfiguration {}
	static class FeatureParameterValueImpl extends DynamicEObjectImpl implements com.yakindu.sct.model.sgen.FeatureParameterValue {}
}
