/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.sct.model.sexec.concepts;

import com.google.inject.Singleton;
import com.yakindu.base.base.HostModel;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Operation;
import com.yakindu.base.types.TypeBuilder;

import org.eclipse.emf.common.util.URI;

/**
 * Submachines: state machines used as parts of other state machines.
 */
public class SubMachine {

	/** The library of submachine types, built once in the host's workspace. */
	@Singleton
	public static class SubmachineTypeLibrary {

		private static final com.yakindu.base.types.Package LIBRARY = HostModel.create("Package");
		private static final ComplexType SUBMACHINE;
		private static final ComplexType CONTEXT;

		static {
			TypeBuilder builder = HostModel.typeBuilder();
			LIBRARY.setName("submachine");
			CONTEXT = builder._complexType("SubmachineContext");
			CONTEXT.getFeatures().add(builder._op("submachineFinished", builder._void()));
			SUBMACHINE = builder._complexType("Submachine");
			Operation setContext = builder._op("setSubmachineContext", builder._void());
			builder._param(setContext, "context", builder._typeSpecifier(CONTEXT));
			SUBMACHINE.getFeatures().add(setContext);
			SUBMACHINE.getFeatures().add(builder._op("isSubmachineActive", builder._boolean()));
			LIBRARY.getMember().add(SUBMACHINE);
			LIBRARY.getMember().add(CONTEXT);
			HostModel.RESOURCES.createResource(URI.createURI("host:/submachine")).getContents().add(LIBRARY);
		}

		public com.yakindu.base.types.Package getLibraryPackage() {
			return LIBRARY;
		}

		public ComplexType getSubmachineInterface() {
			return SUBMACHINE;
		}

		public ComplexType getSubmachineContextInterface() {
			return CONTEXT;
		}
	}
}
