/*
 * Checks the class header produced for a C# class whose base types mix constrained generic
 * parameters with an ordinary base class.
 */
package com.garvolio.create.base.generator.csharp.codepattern;

import static com.yakindu.sct.generator.example.ExampleHost.entry;
import static org.junit.Assert.assertEquals;

import com.garvolio.create.base.generator.csharp.CsharpGeneratorModule;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpClass;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpTypeBuilder;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.TypeBuilder;

import org.junit.Test;

/**
 * The header of a C# class.
 */
public class ClassCodeTest {

	/**
	 * Built with the C# module and a default entry, so ClassCode and the builders resolve through
	 * the C# bindings.
	 */
	final Injector injector = Guice.createInjector(new CsharpGeneratorModule(entry()));
	final TypeBuilder types = injector.getInstance(TypeBuilder.class);

	@Test
	public void genericClassListsItsBaseTypesBeforeEachWhereClause() {
		CsharpTypeBuilder csharpTypes = injector.getInstance(CsharpTypeBuilder.class);
		// T and U are generic parameters; their own super types, A and B, become their
		// constraints.
		ComplexType t = csharpTypes._generic_type(types._complexType("T"));
		t.getSuperTypes().add(types._typeSpecifier(types._complexType("A")));
		ComplexType u = csharpTypes._generic_type(types._complexType("U"));
		u.getSuperTypes().add(types._typeSpecifier(types._complexType("B")));
		ComplexType box = types._public(injector.getInstance(CsharpClass.class)._csharpClass("Box"));
		for (ComplexType superType : new ComplexType[] { t, types._complexType("Base"), u }) {
			box.getSuperTypes().add(types._typeSpecifier(superType));
		}
		// The super types are given as T, Base, U. The generic ones move into the angle brackets
		// in that order, only Base stays after the colon, and each constraint follows as its own
		// where clause. trim drops the whitespace around the generated text.
		assertEquals("public class Box<T, U>:Base where T : A where U : B", injector.getInstance(ClassCode.class).classDeclaration(box).toString().trim());
	}
}
