/*
 * Renders the C# ITimerService interface that a state machine uses to start and stop its time
 * events. Only the namespace varies. It is the timer library package of the injected generator
 * entry, the same value CsharpITimed uses, so the two interfaces share a namespace and refer to
 * each other unqualified. The SetTimer and UnsetTimer members and their XML documentation are
 * fixed text, and one instance is shared as a Guice singleton.
 */
package com.garvolio.create.base.generator.csharp.artifacts;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.garvolio.create.base.generator.core.artifacts.IContent;
import com.garvolio.create.base.generator.core.artifacts.IGenArtifact;
import com.garvolio.create.base.generator.csharp.features.CsharpGenmodelEntries;
import com.yakindu.sct.model.sgen.GeneratorEntry;

import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.Extension;

@Singleton
public class CsharpITimerService implements IContent, IGenArtifact 
{
	@Inject protected GeneratorEntry entry;
	
	@Inject @Extension protected CsharpGenmodelEntries _csharpGenmodelEntries;

	@Override
	public String content() 
	{
		StringConcatenation _builder = new StringConcatenation();
		_builder.append("namespace ");
		String _xifexpression = null;
		// Without an injected entry no package is looked up and the namespace name stays null.
		if (entry!=null) {
		    _xifexpression = _csharpGenmodelEntries.getTimerLibraryPackage(entry);
		}
		_builder.append(_xifexpression);
		_builder.append("{");
		_builder.newLineIfNotEmpty();
		_builder.append("    ");
		_builder.append("public interface ITimerService");
		_builder.newLine();
		_builder.append("    ");
		_builder.append("{");
		_builder.newLine();
		_builder.append("        ");
		_builder.append("/// <summary>");
		_builder.newLine();
		_builder.append("        ");
		_builder.append("/// Starts the timing for a given time event id.");
		_builder.newLine();
		_builder.append("        ");
		_builder.append("/// </summary>");
		_builder.newLine();
		_builder.append("        ");
		_builder.append("/// <param name=\"callback\">An ITimed object that is called when the timer expires.</param>");
		_builder.newLine();
		_builder.append("        ");
		_builder.append("/// <param name=\"eventID\">The id of the state machine\'s time event.</param>");
		_builder.newLine();
		_builder.append("        ");
		_builder.append("/// <param name=\"time\">Time in milliseconds after which the time event should be triggered.</param>");
		_builder.newLine();
		_builder.append("        ");
		_builder.append("/// <param name=\"isPeriodic\">Set to true to trigger the time event periodically.</param>");
		_builder.newLine();
		_builder.append("        ");
		// SetTimer takes the ITimed callback emitted by CsharpITimed, an integer event id, a
		// duration in milliseconds as a long and a flag for repeated firing. UnsetTimer takes the
		// same callback and id pair to name the timer it cancels.
		_builder.append("void SetTimer(ITimed callback, int eventID, long time, bool isPeriodic);");
		_builder.newLine();
		// Appending the indentation and then a line break leaves a separator line between the two
		// member declarations.
		_builder.append("        ");
		_builder.newLine();
		_builder.append("        ");
		_builder.append("/// <summary>");
		_builder.newLine();
		_builder.append("        ");
		_builder.append("/// Unsets a time event.");
		_builder.newLine();
		_builder.append("        ");
		_builder.append("/// </summary>");
		_builder.newLine();
		_builder.append("        ");
		_builder.append("/// <param name=\"callback\">An ITimed object that is called when the timer expires.</param>");
		_builder.newLine();
		_builder.append("        ");
		_builder.append("/// <param name=\"eventID\">The id of the state machine\'s time event.</param>");
		_builder.newLine();
		_builder.append("        ");
		_builder.append("void UnsetTimer(ITimed callback, int eventID);");
		_builder.newLine();
		_builder.append("    ");
		_builder.append("}");
		_builder.newLine();
		_builder.append("}");
		_builder.newLine();
		return _builder.toString();
	}

}
