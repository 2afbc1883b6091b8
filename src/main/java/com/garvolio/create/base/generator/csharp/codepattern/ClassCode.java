/*
 * Renders a complex type as a C# class: classDeclaration builds the header and classCode appends a
 * braced body holding the generated code of each feature. Super types are split by isGeneric_type
 * into type parameters, which form the <...> list and the where-clauses, and regular bases, which
 * form the ":" list. Per-feature code comes from GeneratorAssignment, which may hold a declaration
 * generator, a definition generator or both for a feature; features with neither are left out.
 */
package com.garvolio.create.base.generator.csharp.codepattern;

import com.google.inject.Inject;
import com.garvolio.create.base.generator.core.GeneratorAssignment;
import com.garvolio.create.base.generator.core.types.Literals;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpClass;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpTypeBuilder;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpVisibility;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Declaration;
import com.yakindu.base.types.Type;
import com.yakindu.base.types.TypeSpecifier;

import java.util.List;

import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.ListExtensions;

public class ClassCode {

   @Inject
   @Extension
   protected CsharpVisibility _csharpVisibility;

   /**
    * Looked up per feature to find its declaration and definition generators and to run them.
    */
   @Inject
   @Extension
   protected GeneratorAssignment _generatorAssignment;

   @Inject
   @Extension
   protected AttributeCode _attributeCode;

   @Inject
   @Extension
   protected Literals _literals;

   @Inject
   @Extension
   protected CsharpClass _csharpClass;

   @Inject
   @Extension
   protected CsharpTypeBuilder _csharpTypeBuilder;

   public CharSequence classCode(final ComplexType it) {
      StringConcatenation _builder = new StringConcatenation();
      CharSequence _classDeclaration = this.classDeclaration(it);
      _builder.append(_classDeclaration);
      _builder.append(" {");
      _builder.newLineIfNotEmpty();
      {
         // Keeps only features with at least one generator, so a feature with none produces no
         // lines at all, not even blank ones.
         final Functions.Function1<Declaration, Boolean> _function = (Declaration it_1) -> {
            final boolean valid = this._generatorAssignment.getDeclarationGenerator(it_1) != null
                  || this._generatorAssignment.getDefinitionGenerator(it_1) != null;
            return Boolean.valueOf(valid);
         };
         Iterable<Declaration> _filter = IterableExtensions.<Declaration>filter(it.getFeatures(), _function);
         for(final Declaration e : _filter) {
            // The tab opens the line, and append(code, "\t") indents every further line of
            // multi-line code by one tab, so the whole member sits inside the class body.
            _builder.append("\t");
            {
               final Functions.Function0<CharSequence> c = this._generatorAssignment.getDeclarationGenerator(e);
               boolean _tripleNotEquals = (c != null);
               if (_tripleNotEquals) {
                  final CharSequence code = this._generatorAssignment.declarationCode(e);
                  _builder.append(code, "\t");
               }
            }
            // newLineIfNotEmpty ends the line only if it holds more than whitespace, so a feature
            // without declaration code leaves no tab-only line behind.
            _builder.newLineIfNotEmpty();
            _builder.append("\t");
            // An unconditional break that separates the declaration from the definition of the
            // same feature.
            _builder.newLine();
            _builder.append("\t");
            {
               final Functions.Function0<CharSequence> c = this._generatorAssignment.getDefinitionGenerator(e);
               boolean _tripleNotEquals_1 = (c != null);
               if (_tripleNotEquals_1) {
                  final CharSequence code = this._generatorAssignment.definitionCode(e);
                  _builder.append(code, "\t");
               }
            }
            // Same rule for the definition line: it is dropped when the feature has no definition
            // generator.
            _builder.newLineIfNotEmpty();
         }
      }
      _builder.append("}");
      return _builder;
   }

   /**
    * Header layout: attribute lines, visibility, signature, name, then an optional <...> parameter
    * list, an optional ":" base list and the where-clauses.
    */
   public CharSequence classDeclaration(final ComplexType it) {
      StringConcatenation _builder = new StringConcatenation();
      CharSequence _attributeCode = this._attributeCode.attributeCode(it);
      _builder.append(_attributeCode);
      // No blank line is emitted when the element has no attributes, since the current line is
      // still empty here.
      _builder.newLineIfNotEmpty();
      String _csharpVisibility = this._csharpVisibility.csharpVisibility(it);
      _builder.append(_csharpVisibility);
      _builder.append(" ");
      String _signature = this._csharpClass.signature(it);
      _builder.append(_signature);
      _builder.append(" ");
      String _name = it.getName();
      _builder.append(_name);
      {
         // Example: name Foo, signature S, no visibility annotation, and super types T (generic,
         // constrained by IComparable) and Base give "public S Foo<T>:Base where T : IComparable".
         // The ":" has no space on either side.
         boolean _isNullOrEmpty = IterableExtensions.isNullOrEmpty(this.genericTypes(it));
         boolean _not = (!_isNullOrEmpty);
         if (_not) {
            _builder.append("<");
            CharSequence _genericList = this.genericList(it);
            _builder.append(_genericList);
            _builder.append(">");
         }
      }
      {
         // C# writes the base list before the where-clauses.
         boolean _isNullOrEmpty_2 = IterableExtensions.isNullOrEmpty(this.regularSuperTypes(it));
         boolean _not_2 = (!_isNullOrEmpty_2);
         if (_not_2) {
            _builder.append(":");
            CharSequence _regularList = this.regularList(it);
            _builder.append(_regularList);
         }
         boolean _isNullOrEmpty_1 = IterableExtensions.isNullOrEmpty(this.constrainedGenericTypes(it));
         boolean _not_1 = (!_isNullOrEmpty_1);
         if (_not_1) {
            CharSequence _constrainedList = this.constrainedList(it);
            _builder.append(_constrainedList);
         }
      }
      return _builder;
   }

   /**
    * Super types that are not generic types, in declaration order; these become the ":" base list.
    */
   protected List<Type> regularSuperTypes(final ComplexType it) {
      final Functions.Function1<TypeSpecifier, Type> _function = (TypeSpecifier it_1) -> {
         return it_1.getType();
      };
      final Functions.Function1<Type, Boolean> _function_1 = (Type it_1) -> {
         boolean _isGeneric_type = this._csharpTypeBuilder.isGeneric_type(it_1);
         return Boolean.valueOf((!_isGeneric_type));
      };
      return IterableExtensions.<Type>toList(IterableExtensions.<Type>filter(ListExtensions.<TypeSpecifier, Type>map(it.getSuperTypes(), _function), _function_1));
   }

   /**
    * Generic-type entries among the super types, which this class treats as its own type
    * parameters. Order is kept, so the <...> list follows declaration order.
    */
   protected List<Type> genericTypes(final ComplexType it) {
      final Functions.Function1<TypeSpecifier, Type> _function = (TypeSpecifier it_1) -> {
         return it_1.getType();
      };
      final Functions.Function1<Type, Boolean> _function_1 = (Type it_1) -> {
         return Boolean.valueOf(this._csharpTypeBuilder.isGeneric_type(it_1));
      };
      return IterableExtensions.<Type>toList(IterableExtensions.<Type>filter(ListExtensions.<TypeSpecifier, Type>map(it.getSuperTypes(), _function), _function_1));
   }

   /**
    * Type parameters with at least one super type of their own. Each one yields a where-clause,
    * and parameters without constraints yield none.
    */
   protected Iterable<Type> constrainedGenericTypes(final ComplexType it) {
      final Functions.Function1<Type, Boolean> _function = (Type it_1) -> {
         boolean _isNullOrEmpty = IterableExtensions.isNullOrEmpty(it_1.getSuperTypes());
         return Boolean.valueOf((!_isNullOrEmpty));
      };
      return IterableExtensions.<Type>filter(this.genericTypes(it), _function);
   }

   /**
    * Example: parameter T with super types A and B gives " where T : A, B". Each clause starts
    * with a space so it follows the name directly, with no comma between clauses.
    */
   protected CharSequence constrainedList(final ComplexType it) {
      StringConcatenation _builder = new StringConcatenation();
      {
         Iterable<Type> _constrainedGenericTypes = this.constrainedGenericTypes(it);
         for(final Type gt : _constrainedGenericTypes) {
            _builder.append(" where ");
            String _asLiteral = this._literals.asLiteral(gt);
            _builder.append(_asLiteral);
            _builder.append(" : ");
            {
               final Functions.Function1<TypeSpecifier, Type> _function = (TypeSpecifier it_1) -> {
                  return it_1.getType();
               };
               List<Type> _map = ListExtensions.<TypeSpecifier, Type>map(gt.getSuperTypes(), _function);
               // The flag writes ", " only between constraints and never before the first, which
               // gives "A, B" for two.
               boolean _hasElements_1 = false;
               for(final Type superType : _map) {
                  if (!_hasElements_1) {
                     _hasElements_1 = true;
                  } else {
                     _builder.appendImmediate(", ", "");
                  }
                  String _asLiteral_1 = this._literals.asLiteral(superType);
                  _builder.append(_asLiteral_1);
               }
            }
         }
      }
      return _builder;
   }

   /**
    * Joins the type parameter literals with ", ", so T and U give "T, U". classDeclaration calls
    * this only when genericTypes is non-empty, so the angle brackets never enclose nothing.
    */
   protected CharSequence genericList(final ComplexType it) {
      StringConcatenation _builder = new StringConcatenation();
      {
         List<Type> _genericTypes = this.genericTypes(it);
         boolean _hasElements = false;
         for(final Type g : _genericTypes) {
            if (!_hasElements) {
               _hasElements = true;
            } else {
               _builder.appendImmediate(", ", "");
            }
            String _asLiteral = this._literals.asLiteral(g);
            _builder.append(_asLiteral);
         }
      }
      return _builder;
   }

   /**
    * Lists the regular super types of the class, in declaration order.
    */
   protected CharSequence regularList(final ComplexType it) {
      StringConcatenation _builder = new StringConcatenation();
      {
         List<Type> _superTypes = this.regularSuperTypes(it);
         boolean _hasElements = false;
         // Same separator pattern: ", " goes only between entries, so bases A and B give "A, B"
         // after the ":".
         for(final Type superType : _superTypes) {
            if (!_hasElements) {
               _hasElements = true;
            } else {
               _builder.appendImmediate(", ", "");
            }
            String _asLiteral = this._literals.asLiteral(superType);
            _builder.append(_asLiteral);
         }
      }
      return _builder;
   }

}
