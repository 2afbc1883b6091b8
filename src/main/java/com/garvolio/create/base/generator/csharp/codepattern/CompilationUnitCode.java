/*
 * Renders a package as a C# source file. The output is a leading blank line, one "using X;" line
 * per import in list order, another blank line, the definition code of each member, and a trailing
 * blank line.
 */
package com.garvolio.create.base.generator.csharp.codepattern;

import com.google.inject.Inject;
import com.garvolio.create.base.generator.core.GeneratorAssignment;
import com.yakindu.base.types.Declaration;

import org.eclipse.emf.common.util.EList;
import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.Extension;

public class CompilationUnitCode {

   @Inject
   @Extension
   protected GeneratorAssignment _generatorAssignment;

   public CharSequence compilationUnitCode(final com.yakindu.base.types.Package cu) {
      StringConcatenation _builder = new StringConcatenation();
      _builder.newLine();
      {
         EList<String> _imports = cu.getImports();
         for(final String imp : _imports) {
            _builder.append("using ");
            _builder.append(imp);
            _builder.append(";");
            _builder.newLineIfNotEmpty();
         }
      }
      _builder.newLine();
      {
         EList<Declaration> _member = cu.getMember();
         for(final Declaration m : _member) {
            // Unlike the class and contained-code patterns, members are not filtered by whether
            // they have a generator; every member goes through definitionCode.
            CharSequence _definitionCode = this._generatorAssignment.definitionCode(m);
            _builder.append(_definitionCode);
            _builder.newLineIfNotEmpty();
         }
      }
      _builder.newLine();
      return _builder;
   }
}
