/*
 * Renders the features of a complex type as a flat sequence of declaration and definition code,
 * starting with one blank line. It has no header, no braces and no extra indentation, but
 * otherwise follows the same per-feature layout as the class body pattern.
 */
package com.garvolio.create.base.generator.csharp.codepattern;

import com.google.inject.Inject;
import com.garvolio.create.base.generator.core.GeneratorAssignment;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Declaration;

import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

public class ContainedCode {

   @Inject
   @Extension
   protected GeneratorAssignment _generatorAssignment;

   public CharSequence containedCode(final ComplexType it) {
      StringConcatenation _builder = new StringConcatenation();
      _builder.newLine();
      {
         // Features without any generator are skipped entirely. A feature with only one of the two
         // generators still gets its blank separator line.
         final Functions.Function1<Declaration, Boolean> _function = (Declaration it_1) -> {
            final boolean valid = this._generatorAssignment.getDeclarationGenerator(it_1) != null
                  || this._generatorAssignment.getDefinitionGenerator(it_1) != null;
            return Boolean.valueOf(valid);
         };
         Iterable<Declaration> _filter = IterableExtensions.<Declaration>filter(it.getFeatures(), _function);
         for(final Declaration e : _filter) {
            {
               final Functions.Function0<CharSequence> c = this._generatorAssignment.getDeclarationGenerator(e);
               boolean _tripleNotEquals = (c != null);
               if (_tripleNotEquals) {
                  final CharSequence code = this._generatorAssignment.declarationCode(e);
                  _builder.append(code);
               }
            }
            // Ends the declaration line only when something was written, so a missing declaration
            // generator does not leave an empty line.
            _builder.newLineIfNotEmpty();
            // An always-emitted blank line between a feature's declaration and its definition.
            _builder.newLine();
            {
               final Functions.Function0<CharSequence> c = this._generatorAssignment.getDefinitionGenerator(e);
               boolean _tripleNotEquals_1 = (c != null);
               if (_tripleNotEquals_1) {
                  final CharSequence code = this._generatorAssignment.definitionCode(e);
                  _builder.append(code);
               }
            }
            _builder.newLineIfNotEmpty();
         }
      }
      return _builder;
   }
}
