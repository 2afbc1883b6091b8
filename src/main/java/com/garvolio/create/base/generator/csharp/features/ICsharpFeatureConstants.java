package com.garvolio.create.base.generator.csharp.features;

/**
 * This interface contains common constants for using the feature configuration
 * in generator entries.
 */
public interface ICsharpFeatureConstants {
	/**
	 * These are the names that CsharpFeatureTypeLibraryProvider registers and the lookup keys of
	 * CsharpGenmodelEntries.
	 */
	String GENERAL_FEATURES = "GeneralFeatures";

	String CSHARP_FEATURES = "CsharpFeatures";

	// Constants for the TimerService feature
	String TIMER_SERVICE = "TimerService";
	
	// Constants for the ThreadSafeAccess feature
	String THREAD_SAFE_ACCESS = "ThreadSafeAccess";

	// Constants for the Naming feature
	String NAMING_FEATURE = "Naming";

	String BASE_NAMESPACE = "baseNamespace";

	String BASE_NAMESPACE_DEFAULT =  "";
	
	String COMPILER_PRAGMAS = "compilerPragma";
	
	String TYPE_NAME = "typeName";
	
	String GENERATED_FILE_EXTENSION = "generatedFileExtension";
	
	String LIBRARY_NAMESPACE = "libraryNamespace";

	/**
	 * The namespace defaults apply only while libraryNamespace is unset.
	 */
	String LIBRARY_NAMESPACE_DEFAULT =  "Itemis.Create.Statemachines";
	
	String TIMER_LIBRARY_NAMESPACE_DEFAULT =  "Itemis.Create.Timer";
	
	String FEATURE_TRACING = "Tracing";
	String PARAMETER_TRACING_GENERIC = "generic";
	}
