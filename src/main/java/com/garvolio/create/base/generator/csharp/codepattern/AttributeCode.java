/*
 * Renders an element's annotations as C# attribute lines, one "[Name]" line per annotation,
 * skipping those whose type name starts with an underscore.
 */
package com.garvolio.create.base.generator.csharp.codepattern;

import com.yakindu.base.types.AnnotatableElement;
import com.yakindu.base.types.Annotation;

import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

public class AttributeCode {

   /**
    * Produces empty output when no annotation survives the filter. For example, annotations of
    * types Serializable and _x give the single line "[Serializable]" followed by a line break.
    */
   public CharSequence attributeCode(final AnnotatableElement it) {
      StringConcatenation _builder = new StringConcatenation();
      {
         boolean _isNullOrEmpty = IterableExtensions.isNullOrEmpty(this.codeAnnotations(it));
         boolean _not = (!_isNullOrEmpty);
         if (_not) {
            {
               // The filter is lazy, so this second call walks the annotations again rather than
               // reusing the result of the emptiness check.
               Iterable<Annotation> _codeAnnotations = this.codeAnnotations(it);
               for(final Annotation a : _codeAnnotations) {
                  _builder.append("[");
                  String _name = a.getType().getName();
                  _builder.append(_name);
                  _builder.append("]");
                  _builder.newLineIfNotEmpty();
               }
            }
         }
      }
      return _builder;
   }

   protected Iterable<Annotation> codeAnnotations(final AnnotatableElement it) {
      // annotations whose type name starts with '_' are internal markers, not C# attributes
      final Functions.Function1<Annotation, Boolean> _function = (Annotation a) -> {
         String _name = a.getType().getName();
         boolean _startsWith = _name.startsWith("_");
         return Boolean.valueOf((!_startsWith));
      };
      return IterableExtensions.<Annotation>filter(it.getAnnotations(), _function);
   }
}
