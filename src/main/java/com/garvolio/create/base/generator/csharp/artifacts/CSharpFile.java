package com.garvolio.create.base.generator.csharp.artifacts;

import com.google.inject.Inject;
import com.garvolio.create.base.generator.core.artifacts.SourceFile;
import com.garvolio.create.base.generator.csharp.features.CsharpGenmodelEntries;
import com.yakindu.sct.model.sgen.GeneratorEntry;

import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.Extension;

public class CSharpFile extends SourceFile {

	@Inject protected GeneratorEntry entry;
	
	@Inject @Extension protected CsharpGenmodelEntries _csharpGenmodelEntries;

	@Override
	public String fileExtension() 
	{
		// When the entry asks for the generated-file extension, the file ends in g.cs; otherwise
		// it ends in cs.
		boolean _generatedFileExtension = _csharpGenmodelEntries.getGeneratedFileExtension(entry);
		if (_generatedFileExtension) {
		    return "g.cs";
		} else {
		    return "cs";
		}
	}

	@Override
	public String content() {
		StringConcatenation _builder = new StringConcatenation();
		String _licenseText = _csharpGenmodelEntries.getLicenseText(entry);
		_builder.append(_licenseText);
		// newLineIfNotEmpty only breaks the line when something was appended, so an empty license
		// text yields just the single blank line from newLine rather than two.
		_builder.newLineIfNotEmpty();
		_builder.newLine();
		String _compilerPragma = _csharpGenmodelEntries.getCompilerPragma(entry);
		_builder.append(_compilerPragma);
		_builder.newLineIfNotEmpty();
		_builder.newLine();
		CharSequence _definitionCode = _generatorAssignment.definitionCode(compilationUnit);
		_builder.append(_definitionCode);
		_builder.newLineIfNotEmpty();
		_builder.newLine();
		return _builder.toString();
	}

}
