/*
 * Turns model types and other values into C# source literals, overriding the generic Literals
 * rendering for built-in types and namespace packages. asLiteral dispatches on the argument's
 * runtime class to the matching _asLiteral overload. The Type overload maps void, real, integer,
 * boolean and string types to C# keywords and defers everything else to the superclass. The
 * constant accessors expose the keywords for null, true and false, plus the shared "." separator.
 */
package com.garvolio.create.base.generator.csharp.codepattern;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.garvolio.create.base.generator.core.types.Literals;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpNamespace;
import com.garvolio.create.base.generator.csharp.codemodel.CsharpTypeBuilder;
import com.yakindu.base.types.Declaration;
import com.yakindu.base.types.Enumerator;
import com.yakindu.base.types.Type;
import com.yakindu.base.types.TypeSpecifier;
import com.yakindu.base.types.typesystem.ITypeSystem;

import java.util.List;

import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.XbaseGenerated;

/**
 * Guice binds a single instance per injector, so the injected collaborators are shared by every
 * user of this class.
 */
@Singleton
public class CsharpLiterals extends Literals {

   public static final String NULL_LITERAL_NAME = "null";
   public static final String TRUE_LITERAL_NAME = "true";
   public static final String FALSE_LITERAL_NAME = "false";
   /**
    * Keyword names used by the Type overload; being private, they are read only within this class.
    */
   private static String DOUBLE = "double";
   private static String BOOL = "bool";
   private static String LONG = "long";
   public static final String SEPARATOR_TOKEN = ".";

   @Inject
   @Extension
   protected ITypeSystem _iTypeSystem;

   @Inject
   @Extension
   protected CsharpNamespace _csharpNamespace;

   @Inject
   @Extension
   protected CsharpTypeBuilder _csharpTypeBuilder;

   public String NULL_LITERAL() {
      return NULL_LITERAL_NAME;
   }

   public String TRUE_LITERAL() {
      return TRUE_LITERAL_NAME;
   }

   public String FALSE_LITERAL() {
      return FALSE_LITERAL_NAME;
   }

   /**
    * Enum and namespace separators are the same "." token, so a change to SEPARATOR_TOKEN affects
    * both.
    */
   public String ENUM_SEPARATOR() {
      return SEPARATOR_TOKEN;
   }

   public String NAMESPACE_SEPARATOR() {
      return SEPARATOR_TOKEN;
   }

   @Override
   protected String _asLiteral(final Type type) {
      String _switchResult = null;
      boolean _matched = false;
      if (!_matched) {
         // A null type is caught first and rendered as "void", so the type-system checks below
         // never receive null.
         if (((type == null) || this._iTypeSystem.isSame(type, this._iTypeSystem.getType("void")))) {
            _matched=true;
            _switchResult = "void";
         }
      }
      if (!_matched) {
         // Real is tested before integer, so a type that the type system reports as both renders
         // as "double".
         boolean _isReal = this._iTypeSystem.isReal(type);
         if (_isReal) {
            _matched=true;
            _switchResult = CsharpLiterals.DOUBLE;
         }
      }
      if (!_matched) {
         // Besides integer types themselves, any type for which isSuperType holds against the
         // integer type also renders as "long".
         if (this._iTypeSystem.isInteger(type) || this._iTypeSystem.isSuperType(type, this._iTypeSystem.getType("integer"))) {
            _matched=true;
            _switchResult = CsharpLiterals.LONG;
         }
      }
      if (!_matched) {
         boolean _isBoolean = this._iTypeSystem.isBoolean(type);
         if (_isBoolean) {
            _matched=true;
            _switchResult = CsharpLiterals.BOOL;
         }
      }
      if (!_matched) {
         boolean _isString = this._iTypeSystem.isString(type);
         if (_isString) {
            _matched=true;
            _switchResult = "string";
         }
      }
      if (!_matched) {
         // Any type not matched by the checks above falls through to the superclass rendering.
         _switchResult = super._asLiteral(type);
      }
      return _switchResult;
   }

   /**
    * A package marked as a namespace renders as its plain name, so a namespace package named
    * Models yields "Models". Other packages use the superclass rendering.
    */
   @Override
   protected String _asLiteral(final com.yakindu.base.types.Package it) {
      String _xifexpression = null;
      boolean _isNamespace = this._csharpNamespace.isNamespace(it);
      if (_isNamespace) {
         StringConcatenation _builder = new StringConcatenation();
         String _name = it.getName();
         _builder.append(_name);
         _xifexpression = _builder.toString();
      } else {
         _xifexpression = super._asLiteral(it);
      }
      return _xifexpression;
   }

   /**
    * Branches are tried top to bottom and the first instanceof match wins, so for an object that
    * fits several, the Enumerator and Package checks take precedence over the Type and Declaration
    * checks. Null goes to the Void overload and anything unmatched goes to the Object overload.
    */
   @Override
   @XbaseGenerated
   public String asLiteral(final Object it) {
      if (it instanceof Enumerator) {
         return _asLiteral((Enumerator)it);
      } else if (it instanceof com.yakindu.base.types.Package) {
         return _asLiteral((com.yakindu.base.types.Package)it);
      } else if (it instanceof Type) {
         return _asLiteral((Type)it);
      } else if (it instanceof Declaration) {
         return _asLiteral((Declaration)it);
      } else if (it instanceof List) {
         return _asLiteral((List)it);
      } else if (it instanceof TypeSpecifier) {
         return _asLiteral((TypeSpecifier)it);
      } else if (it instanceof Boolean) {
         return _asLiteral((Boolean)it);
      } else if (it instanceof Number) {
         return _asLiteral((Number)it);
      } else if (it instanceof String) {
         return _asLiteral((String)it);
      } else if (it == null) {
         return _asLiteral((Void)null);
      } else {
         return _asLiteral(it);
      }
   }
}
