/*
 * Renders an element's documentation as a three-line C# XML summary comment, or as nothing when
 * the documentation is null or empty.
 */
package com.garvolio.create.base.generator.csharp.codepattern;

import com.google.inject.Inject;
import com.garvolio.create.base.generator.core.concepts.Documentation;
import com.yakindu.base.types.AnnotatableElement;

import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.StringExtensions;

public class CodeComment {

   @Inject
   @Extension
   protected Documentation _documentation;

   public CharSequence codeComment(final AnnotatableElement it) {
      StringConcatenation _builder = new StringConcatenation();
      {
         // The documentation is fetched once for this check and again for the text. For example,
         // "Counts ticks" gives "/// <summary>", "/// Counts ticks" and "/// </summary>".
         boolean _isNullOrEmpty = StringExtensions.isNullOrEmpty(this._documentation.documentation(it));
         boolean _not = (!_isNullOrEmpty);
         if (_not) {
            _builder.append("/// <summary>");
            _builder.newLine();
            _builder.append("/// ");
            String _documentation = this._documentation.documentation(it);
            _builder.append(_documentation);
            _builder.newLineIfNotEmpty();
            _builder.append("/// </summary>");
            _builder.newLine();
         }
      }
      return _builder;
   }
}
