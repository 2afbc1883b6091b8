/*
 * Renders the C# ITimed interface that a timer service calls back when a time event fires. The
 * namespace is the timer library package from the injected generator entry. The callback's return
 * type, name and parameters come from the raise-time-event operation of the timed-interface
 * concept, converted to C# literals. The SetTimerService member and every documentation line are
 * fixed text. As a Guice singleton, one instance is shared by all who inject it.
 */
package com.garvolio.create.base.generator.csharp.artifacts;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.garvolio.create.base.generator.core.artifacts.IContent;
import com.garvolio.create.base.generator.core.artifacts.IGenArtifact;
import com.garvolio.create.base.generator.core.concepts.TimedInterface;
import com.garvolio.create.base.generator.csharp.codepattern.CsharpLiterals;
import com.garvolio.create.base.generator.csharp.features.CsharpGenmodelEntries;
import com.yakindu.base.types.Parameter;
import com.yakindu.sct.model.sgen.GeneratorEntry;

import org.eclipse.emf.common.util.EList;
import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.Extension;

@Singleton
public class CsharpITimed implements IContent, IGenArtifact 
{
	@Inject @Extension protected TimedInterface _timedInterface;

	@Inject @Extension protected CsharpLiterals _csharpLiterals;

	@Inject protected GeneratorEntry entry;
	
	@Inject @Extension protected CsharpGenmodelEntries _csharpGenmodelEntries;

	@Override
	public String content() 
	{
		StringConcatenation _builder = new StringConcatenation();
		_builder.append("namespace ");
		String _xifexpression = null;
		// The package is looked up only when a generator entry was injected; otherwise the null
		// string is what gets passed to the builder.
		if (entry!=null) {
		    _xifexpression = _csharpGenmodelEntries.getTimerLibraryPackage(entry);
		}
		_builder.append(_xifexpression);
		_builder.append("{");
		_builder.newLineIfNotEmpty();
		_builder.append("\t");
		_builder.append("public interface ITimed");
		_builder.newLine();
		_builder.append("    ");
		_builder.append("{");
		_builder.newLine();
		_builder.append("        ");
		_builder.append("/// <summary>");
		_builder.newLine();
		_builder.append("        ");
		_builder.append("/// Callback method if a time event occurred.");
		_builder.newLine();
		_builder.append("        ");
		_builder.append("/// </summary>");
		_builder.newLine();
		_builder.append("        ");
		_builder.append("/// <param name=\"eventID\">The id of the occurred event.</param>");
		_builder.newLine();
		_builder.append("        ");
		// The callback signature mirrors the model operation, so changing its name or parameters
		// there changes the generated interface without touching this code. The indentation
		// argument keeps any multi-line value at the same eight-space depth.
		String _asLiteral = this._csharpLiterals.asLiteral(this._timedInterface.raiseTimeEventOp().getTypeSpecifier());
		_builder.append(_asLiteral, "        ");
		_builder.append(" ");
		String _name = this._timedInterface.raiseTimeEventOp().getName();
		_builder.append(_name, "        ");
		_builder.append("(");
		EList<Parameter> _parameters = this._timedInterface.raiseTimeEventOp().getParameters();
		// The flag puts a separator before every parameter but the first. With two parameters a
		// and b of types T and U the output is T a, U b, and with no parameters the list is empty.
		boolean _hasElements = false;
		for(final Parameter p : _parameters) {
		    if (!_hasElements) {
		        _hasElements = true;
		    } else {
		        // appendImmediate places the comma right after the preceding text rather than
		        // after any pending indentation or whitespace.
		        _builder.appendImmediate(", ", "        ");
		    }
		    String _asLiteral_1 = this._csharpLiterals.asLiteral(p.getTypeSpecifier());
		    _builder.append(_asLiteral_1, "        ");
		    _builder.append(" ");
		    String _name_1 = p.getName();
		    _builder.append(_name_1, "        ");
		}
		_builder.append(");");
		_builder.newLineIfNotEmpty();
		_builder.newLine();
		_builder.append("        ");
		_builder.append("/// <summary>");
		_builder.newLine();
		_builder.append("        ");
		_builder.append("/// Set the ITimerService for the state machine. It must be set");
		_builder.newLine();
		_builder.append("        ");
		_builder.append("/// externally on a timed state machine before Enter() is called.");
		_builder.newLine();
		_builder.append("        ");
		_builder.append("/// </summary>");
		_builder.newLine();
		_builder.append("        ");
		_builder.append("/// <param name=\"timerService\">The timer service implementation to be set.</param>");
		_builder.newLine();
		_builder.append("        ");
		// The ITimerService type named here is the interface rendered by CsharpITimerService into
		// the same timer library namespace.
		_builder.append("void SetTimerService(ITimerService timerService);");
		_builder.newLine();
		_builder.append("    ");
		_builder.append("}");
		_builder.newLine();
		_builder.append("}");
		_builder.newLine();
		return _builder.toString();
	}

}
