package com.garvolio.create.base.generator.csharp;

import static com.yakindu.sct.generator.example.ExampleHost.entry;
import static com.yakindu.sct.generator.example.ExampleHost.event;
import static com.yakindu.sct.generator.example.ExampleHost.statechart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Direction;
import com.yakindu.base.types.Event;
import com.yakindu.base.types.TypeBuilder;
import com.yakindu.base.types.typesystem.ITypeSystem;
import com.yakindu.sct.generator.example.ExampleHost;
import com.yakindu.sct.model.sexec.ExecutionFlow;
import com.yakindu.sct.model.sexec.transformation.FlowTransformation;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The generator run by the example host, with default options and with the library and thread
 * safety options set.
 */
public class CsharpGeneratorTest {

	@ClassRule public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Filled once by generate and read by several tests: defaults holds the output of the run
	 * without settings, options the output of the run with settings.
	 */
	static File defaults, options;

	@BeforeClass
	public static void generate() throws Exception {
		defaults = folder.newFolder();
		options = folder.newFolder();
		ExampleHost.main(new String[] { defaults.getPath() });
		ExampleHost.main(new String[] { options.getPath(), "Naming.libraryNamespace=My.Lib", "Naming.generatedFileExtension=true",
				"GeneralFeatures.ThreadSafeAccess=true", "LicenseHeader.licenseText=// License", "CsharpFeatures.compilerPragma=#pragma warning disable 1591" });
	}

	static String read(File dir, String name) throws Exception {
		return Files.readString(new File(dir, name).toPath());
	}

	static int count(String text, String part) {
		// Counts occurrences by splitting. Quoting makes braces and dots literal, and the limit -1
		// keeps trailing empty pieces. So count("aXbX", "X") splits into "a", "b", "" and gives 2,
		// where the default limit would drop the last piece and give 1.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void writesTheFourFilesEachWithItsNamespaceAndType() throws Exception {
		String library = read(defaults, "Statemachines.cs");
		// Five namespace openings, one per library interface checked below, so each interface sits
		// in its own namespace block.
		assertEquals(5, count(library, "namespace Itemis.Create.Statemachines {"));
		for (String type : List.of("IStatemachine {", "IEventDrivenStatemachine:Itemis.Create.Statemachines.IStatemachine {",
				"ICycleBasedStatemachine:Itemis.Create.Statemachines.IStatemachine {", "ISubmachine {", "ISubmachineContext {")) {
			// The type text is passed as the message, so a failure names the interface that was
			// missing or repeated.
			assertEquals(type, 1, count(library, "public interface " + type));
		}
		assertTrue(library.contains(" void TriggerWithoutEvent();"));
		assertTrue(read(defaults, "ITimed.cs").startsWith("namespace Itemis.Create.Timer{\n\tpublic interface ITimed"));
		assertTrue(read(defaults, "ITimerService.cs").startsWith("namespace Itemis.Create.Timer{\n    public interface ITimerService"));
		assertTrue(read(defaults, "Example.cs").contains("public class Example:Itemis.Create.Statemachines.IEventDrivenStatemachine, IExample, Itemis.Create.Timer.ITimed {"));
	}

	@Test
	public void libraryOptionsSetNamespaceFileExtensionAndHeader() throws Exception {
		String library = read(options, "Statemachines.g.cs");
		assertTrue(library.startsWith("// License\n\n#pragma warning disable 1591\n\n"));
		assertEquals(5, count(library, "namespace My.Lib {"));
		assertTrue(read(options, "ITimed.g.cs").startsWith("namespace My.Lib{"));
		assertTrue(read(options, "Example.g.cs").contains("public class Example:My.Lib.IEventDrivenStatemachine, IExample, My.Lib.ITimed {"));
	}

	@Test
	public void libraryAndTimerFilesCompile() throws Exception {
		// Assume marks the test as skipped, not failed, on machines without the mcs compiler at
		// that path.
		Assume.assumeTrue(new File("/usr/bin/mcs").exists());
		for (File dir : List.of(defaults, options)) {
			String ext = dir == defaults ? ".cs" : ".g.cs";
			// Only the library and timer files are compiled, into a library, using each run's own
			// file extension, so the output of both folders is checked.
			Process mcs = new ProcessBuilder("mcs", "-target:library", "-out:" + new File(dir, "lib.dll"), "Statemachines" + ext, "ITimed" + ext,
					"ITimerService" + ext).directory(dir).inheritIO().start();
			// Exit code 0 means mcs compiled the files without errors; inheritIO shows its
			// messages in the test output.
			assertEquals(0, mcs.waitFor());
		}
	}

	@Test
	public void declarationsBecomeCsharpInterfaceMembers() throws Exception {
		String code = read(defaults, "Example.cs");
		// The double space after void and the space before the semicolon are part of the generated
		// text, so these fragments must match it exactly.
		for (String member : List.of("void  RaiseToggle() ;", "void  RaiseDim(long value) ;", "void  RaiseDone(long value) ;", "void  RaisePress() ;",
				"/// <summary>\n\t/// Raised when the light has done its work.\n\t/// </summary>\n\tpublic event doneHandler done;",
				"public event beepHandler beep;", "void  Log() ;")) {
			assertTrue(member, code.contains(member));
		}
		// toggle gets a raiser but no C# event member, unlike done and beep.
		assertFalse(code.contains("event toggleHandler"));
		ComplexType statechart = statechart("Holder", false);
		TypeBuilder types = Guice.createInjector().getInstance(TypeBuilder.class);
		statechart.getFeatures().add(types._variable("thing", types._any()));
		// A variable of type any is declared with the C# default literal as its initial value.
		assertTrue(generate(statechart).contains(" thing = default;"));
	}

	@Test
	public void eventsOfTheClassAreProcessed() throws Exception {
		String code = read(defaults, "Example.cs");
		for (String member : List.of("RaiseDone(count);\n\t\tuser.RaiseBeep();\n\t\tRaiseTick();",
				"void  clearInEvents() {\n\t\ttoggle = false;\n\t\tdim = false;\n\t\tparent.press = false;\n\t\ttimeEvents[0] = false;\n\t}",
				"private class EventBuffer {", "public  UserEvents user = new UserEvents();",
				"void  swapIncomingEvents() {\n\t\t_current.toggle = toggle;\n\t\t_current.dim = dim;\n\t\t_current.user.press = user.press;\n\t\t_current.dimValue = dimValue;\n\t}",
				"void  swapInternalEvents() {\n\t\t_current.internal.tick = tick;", "void  clearInternalEvents() {\n\t\ttick = false;",
				"void  clearCurrentInEvents() {", "public  void  clearOutEvents() {\n\t\tdone = false;\n\t\tuser.beep = false;\n\t}")) {
			assertTrue(member, code.contains(member));
		}
	}

	@Test
	public void threadSafeAccessGuardsTheOperationsWithBodies() throws Exception {
		String code = read(options, "Example.g.cs");
		assertTrue(code.startsWith("// License\n\n#pragma warning disable 1591\n\n\nusing System.Threading;\nusing System.Threading.Tasks;"));
		// When the calling thread already owns the SemaphoreSlim(1, 1), the flag is set and the
		// method returns without waiting, so a raise made while that thread runs the cycle does
		// not block on the semaphore it holds. Otherwise the method waits, and the finally block
		// sets the owner id back to -1 before releasing.
		for (String member : List.of("private readonly SemaphoreSlim _semaphore = new SemaphoreSlim(1, 1);", "private  long _ownerThreadId = -1;",
				"if (_ownerThreadId == System.Threading.Thread.CurrentThread.ManagedThreadId) {\n\t\t\ttoggle = true;\n\t\t\treturn;\n\t\t}\n\t\t_semaphore.Wait();",
				"try {\n\t\t\ttoggle = true;\n\t\t\trunCycle();\n\t\t} finally {\n\t\t\t_ownerThreadId = -1;\n\t\t\t_semaphore.Release();\n\t\t}",
				"public  async Task  triggerWithoutEvent() {", "await _semaphore.WaitAsync();", "parent._semaphore.Wait();")) {
			assertTrue(member, code.contains(member));
		}
		// With thread safe access, the library interface's trigger method returns Task, matching
		// the async implementation.
		assertTrue(read(options, "Statemachines.g.cs").contains(" Task TriggerWithoutEvent();"));
		// Without the option, no semaphore code appears.
		assertFalse(read(defaults, "Example.cs").contains("_semaphore"));
	}

	@Test
	public void withoutEventQueueTheGuardHasNoOwnerCheck() throws Exception {
		ComplexType statechart = statechart("Plain", true);
		statechart.getFeatures().add(event("go", Direction.IN, false));
		String code = generate(statechart, "GeneralFeatures.ThreadSafeAccess=true");
		assertTrue(code.contains("_semaphore.Wait();\n\t\ttry {\n\t\t\tgo = true;"));
		// This class has no owner id, so raising takes the semaphore directly, and runCycle only
		// calls react.
		assertFalse(code.contains("_ownerThreadId"));
		assertTrue(code.contains("private  void  runCycle() {\n\t\treact();\n\t}"));
	}

	@Test
	public void submachineOutEventsGetSubscriberAndHandler() throws Exception {
		String code = read(defaults, "Example.cs");
		// Out events of the Sub submachine get a subscribe operation and a private handler that
		// passes the payload to the host's raise operation.
		assertTrue(code.contains("public  void  subscribeToFinished(FinishedHandler handlerToRegister) ;"));
		assertTrue(code.contains("private void FinishedHandler(Sub sender, Sub.FinishedEventArgs e){\n\t\traiseFinished(e.Payload);\n\t}"));
		TypeBuilder types = Guice.createInjector().getInstance(TypeBuilder.class);
		ComplexType sub = statechart("Panel", false);
		ComplexType ui = types._complexType("ui");
		// clicked is made without a value and fault with one. The handlers asserted below differ
		// to match: plain EventArgs for clicked, the submachine's FaultEventArgs for fault.
		ui.getFeatures().addAll(List.of(event("clicked", Direction.OUT, false), event("fault", Direction.OUT, true)));
		sub.getFeatures().add(ui);
		Event opened = event("opened", Direction.OUT, false);
		// The value meta feature gives opened a string payload, seen below in raiseOpened(string
		// value).
		opened.getMetaFeatures().add(types._variable("value", Guice.createInjector().getInstance(ITypeSystem.class).getType(ITypeSystem.STRING)));
		sub.getFeatures().add(opened);
		sub.getFeatures().add(types._variable("ui", ui));
		ComplexType statechart = statechart("Host", false);
		// The submachine is attached as a part named panel. Events of its ui interface get
		// handlers whose sender is Panel.Iui, and its own events get handlers whose sender is
		// Panel.
		statechart.getFeatures().add(types._part("panel", sub));
		code = generate(statechart);
		assertTrue(code.contains("public  void  subscribeToClicked() ;"));
		assertTrue(code.contains("private void ClickedHandler(Panel.Iui sender, EventArgs e){\n\t\traiseClicked();\n\t}"));
		assertTrue(code.contains("private void FaultHandler(Panel.Iui sender, Panel.FaultEventArgs e){"));
		assertTrue(code.contains("public  void  raiseOpened(string value) ;"));
		assertTrue(code.contains("private void OpenedHandler(Panel sender, EventArgs e){\n\t\traiseOpened(e.Payload);\n\t}"));
	}

	/**
	 * Turns the statechart into an execution flow and runs the generator, with an entry made from
	 * the settings, into a fresh folder. It returns the .cs file named after the statechart.
	 */
	static String generate(ComplexType statechart, String... settings) throws Exception {
		ExecutionFlow flow = Guice.createInjector().getInstance(FlowTransformation.class).transform(statechart, 0);
		File dir = folder.newFolder();
		new CsharpGenerator().generate(flow, List.of(statechart), entry(settings), dir);
		return read(dir, statechart.getName() + ".cs");
	}
}
