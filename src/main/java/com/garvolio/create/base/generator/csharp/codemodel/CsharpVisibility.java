/*
 * Decides and renders C# access modifiers for model elements, adding an internal marker to the
 * three inherited visibility annotations. getVisibility reports which of the four annotations an
 * element carries. csharpVisibility turns an element straight into a modifier keyword, falling
 * back to public. visibilityName turns an annotation name back into its keyword. _internal
 * attaches the internal marker through the injected type builder, so that isInternal and both
 * lookups can see it later.
 */
package com.garvolio.create.base.generator.csharp.codemodel;

import com.google.inject.Inject;
import com.yakindu.base.types.AnnotatableElement;
import com.yakindu.base.types.Annotation;
import com.yakindu.base.types.TypeBuilder;
import com.yakindu.base.types.annotations.VisibilityAnnotations;

import java.util.Collections;
import java.util.List;

import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Extension;

public class CsharpVisibility extends VisibilityAnnotations {

   public static String INTERNAL_ANNOTATION = "__internal__";
   
   /**
    * Order matters here: getVisibility returns the first entry the element carries, so an element
    * annotated both internal and public reports internal. The list cannot be modified.
    */
   public static List<String> ANNOTATIONS = Collections.unmodifiableList(CollectionLiterals.newArrayList(INTERNAL_ANNOTATION,
   VisibilityAnnotations.PUBLIC_ANNOTATION, VisibilityAnnotations.PROTECTED_ANNOTATION,
   VisibilityAnnotations.PRIVATE_ANNOTATION));
   
   /**
    * Used only by _internal to attach the marker annotation.
    */
   @Inject
   @Extension
   protected TypeBuilder _typeBuilder;

   /**
    * Walks ANNOTATIONS in list order and returns the name of the first one found on the element,
    * or null when the element has none of the four.
    */
   @Override
   public String getVisibility(final AnnotatableElement it) {
      {
         for (final String annotation : CsharpVisibility.ANNOTATIONS) {
            {
               Annotation _annotationOfType = it.getAnnotationOfType(annotation);
               boolean _tripleNotEquals = (_annotationOfType != null);
               if (_tripleNotEquals) {
                  return annotation;
               }
            }
         }
      }
      return null;
   }
   
   /**
    * Annotates the element with the internal marker and returns the builder's result typed as the
    * argument's type, so it can wrap an element inline where the element is created.
    */
   public <T extends AnnotatableElement> T _internal(final T e) {
      return this._typeBuilder._annotate(e, CsharpVisibility.INTERNAL_ANNOTATION);
   }

   public boolean isInternal(final AnnotatableElement it) {
      Annotation _annotationOfType = it.getAnnotationOfType(CsharpVisibility.INTERNAL_ANNOTATION);
      boolean _tripleNotEquals = (_annotationOfType != null);
      if (_tripleNotEquals) {
         return true;
      }
      return false;
   }

   /**
    * Checks run private, protected, internal, then fall back to public. An element with no
    * visibility annotation becomes public, and one carrying both private and internal becomes
    * private; this priority differs from the list order getVisibility uses.
    */
   public String csharpVisibility(final AnnotatableElement it) {
      boolean _isPrivate = this.isPrivate(it);
      if (_isPrivate) {
         return "private";
      } else {
         boolean _isProtected = this.isProtected(it);
         if (_isProtected) {
            return "protected";
         } else {
            boolean _isInternal = this.isInternal(it);
            if (_isInternal) {
               return "internal";
            } else {
               return "public";
            }
         }
      }
   }

   /**
    * Maps each of the four annotation names to its C# keyword and returns null for any other
    * string. The comparisons use ==, so the argument must be the constant object itself, as
    * getVisibility returns it, not an equal string built elsewhere.
    */
   @Override
   public String visibilityName(final String it) {
      String _switchResult = null;
      boolean _matched = false;
      if (!_matched) {
         if (it == VisibilityAnnotations.PUBLIC_ANNOTATION) {
            _matched=true;
            StringConcatenation _builder = new StringConcatenation();
            _builder.append("public");
            _switchResult = _builder.toString();
         }
      }
      if (!_matched) {
         if (it == VisibilityAnnotations.PROTECTED_ANNOTATION) {
            _matched=true;
            StringConcatenation _builder_1 = new StringConcatenation();
            _builder_1.append("protected");
            _switchResult = _builder_1.toString();
         }
      }
      if (!_matched) {
         if (it == VisibilityAnnotations.PRIVATE_ANNOTATION) {
            _matched=true;
            StringConcatenation _builder_2 = new StringConcatenation();
            _builder_2.append("private");
            _switchResult = _builder_2.toString();
         }
      }
      if (!_matched) {
         if (it == CsharpVisibility.INTERNAL_ANNOTATION) {
            _matched=true;
            StringConcatenation _builder_3 = new StringConcatenation();
            _builder_3.append("internal");
            _switchResult = _builder_3.toString();
         }
      }
      return _switchResult;
   }
   
}
