package com.garvolio.create.base.generator.csharp.features;

import com.yakindu.sct.generator.core.library.CoreGenmodelEntries;
import com.yakindu.sct.model.sgen.FeatureConfiguration;
import com.yakindu.sct.model.sgen.FeatureParameterValue;
import com.yakindu.sct.model.sgen.GeneratorEntry;

/**
 * Provides access to Genmodel infrastructure to ease access to FeatureParameterValues.
 *
 */
public class CsharpGenmodelEntries extends CoreGenmodelEntries {
	protected FeatureConfiguration getNamingFeature(final GeneratorEntry it) {
		return it.getFeatureConfiguration(ICsharpFeatureConstants.NAMING_FEATURE);
	}

	protected FeatureConfiguration getGeneralFeatures(final GeneratorEntry it) {
		return it.getFeatureConfiguration(ICsharpFeatureConstants.GENERAL_FEATURES);
	}

	protected FeatureConfiguration getCsharpFeatureParameter(final GeneratorEntry it) {
		return it.getFeatureConfiguration(ICsharpFeatureConstants.CSHARP_FEATURES);
	}

	protected FeatureParameterValue getCompilerPragmaParameter(final GeneratorEntry it) {
		FeatureConfiguration featureConfiguration = this.getCsharpFeatureParameter(it);
		// A missing CsharpFeatures configuration yields null here instead of failing. Callers only
		// need one null check.
		return (featureConfiguration != null) ? featureConfiguration.getParameterValue(ICsharpFeatureConstants.COMPILER_PRAGMAS) : null;
	}

	/**
	 * The parameter is looked up again for the read after the null check. An entry without the
	 * feature or parameter gives "" rather than null.
	 */
	public String getCompilerPragma(final GeneratorEntry it) {
		if (this.getCompilerPragmaParameter(it) != null) {
			return this.getCompilerPragmaParameter(it).getStringValue();
		} else {
			return "";
		}
	}

	protected FeatureParameterValue getBasePackageParameter(final GeneratorEntry it) {
		FeatureConfiguration featureConfiguration = this.getNamingFeature(it);
		return (featureConfiguration != null) ? featureConfiguration.getParameterValue(ICsharpFeatureConstants.BASE_NAMESPACE) : null;
	}

	protected FeatureParameterValue getLibraryPackageParameter(final GeneratorEntry it) {
		FeatureConfiguration featureConfiguration = this.getNamingFeature(it);
		return (featureConfiguration != null) ? featureConfiguration.getParameterValue(ICsharpFeatureConstants.LIBRARY_NAMESPACE) : null;
	}

	protected FeatureParameterValue getGeneratedFileExtensionParameter(final GeneratorEntry it) {
		FeatureConfiguration featureConfiguration = this.getNamingFeature(it);
		return (featureConfiguration != null) ? featureConfiguration.getParameterValue(ICsharpFeatureConstants.GENERATED_FILE_EXTENSION) : null;
	}

	protected FeatureParameterValue getTypeNameParameter(final GeneratorEntry it) {
		FeatureConfiguration featureConfiguration = this.getNamingFeature(it);
		return (featureConfiguration != null) ? featureConfiguration.getParameterValue(ICsharpFeatureConstants.TYPE_NAME) : null;
	}

	protected FeatureParameterValue getTimerServiceParameter(final GeneratorEntry it) {
		FeatureConfiguration featureConfiguration = this.getGeneralFeatures(it);
		return (featureConfiguration != null) ? featureConfiguration.getParameterValue(ICsharpFeatureConstants.TIMER_SERVICE) : null;
	}

	protected FeatureParameterValue getThreadSafeAccessParameter(final GeneratorEntry it) {
		FeatureConfiguration featureConfiguration = this.getGeneralFeatures(it);
		return (featureConfiguration != null) ? featureConfiguration.getParameterValue(ICsharpFeatureConstants.THREAD_SAFE_ACCESS) : null;
	}

	public String getLibraryPackage(final GeneratorEntry it) {
		FeatureParameterValue val = this.getLibraryPackageParameter(it);
		String nsResult = (val != null) ? val.getStringValue() : null;
		// Two cases reach the default. The parameter may be absent, or it may be present with a
		// null string value. A set value, even "", is returned unchanged.
		return (nsResult != null) ? nsResult : ICsharpFeatureConstants.LIBRARY_NAMESPACE_DEFAULT;
	}

	/**
	 * An unset baseNamespace falls back to "", the global namespace.
	 */
	public String getBasePackage(final GeneratorEntry it) {
		FeatureParameterValue val = this.getBasePackageParameter(it);
		String nsResult = (val != null) ? val.getStringValue() : null;
		return (nsResult != null) ? nsResult : ICsharpFeatureConstants.BASE_NAMESPACE_DEFAULT;
	}

	public String getTimerLibraryPackage(final GeneratorEntry it) {
		FeatureParameterValue val = this.getLibraryPackageParameter(it);
		String nsResult = (val != null) ? val.getStringValue() : null;
		// Reads the same libraryNamespace parameter as getLibraryPackage and differs only in its
		// fallback. If the parameter is set to "X", both methods return "X". If it is unset, this
		// returns TIMER_LIBRARY_NAMESPACE_DEFAULT while getLibraryPackage returns
		// LIBRARY_NAMESPACE_DEFAULT.
		return (nsResult != null) ? nsResult : ICsharpFeatureConstants.TIMER_LIBRARY_NAMESPACE_DEFAULT;
	}

	public String getTypeName(final GeneratorEntry it) {
		FeatureParameterValue featureParameterValue = this.getTypeNameParameter(it);
		// There is no default here: callers receive null when the Naming feature or its typeName
		// parameter is not configured.
		return featureParameterValue != null ? featureParameterValue.getStringValue() : null;
	}

	/**
	 * This returns false when the Naming feature or the parameter is missing. Otherwise it returns
	 * the stored boolean.
	 */
	public boolean getGeneratedFileExtension(final GeneratorEntry it) {
		if (this.getGeneratedFileExtensionParameter(it) != null) {
			return this.getGeneratedFileExtensionParameter(it).getBooleanValue();
		} else {
			return false;
		}
	}

	public boolean isThreadSafeAccess(final GeneratorEntry it) {
		if (this.getThreadSafeAccessParameter(it) != null) {
			return this.getThreadSafeAccessParameter(it).getBooleanValue();
		} else {
			return false;
		}
	}
	
	public boolean createTimerService(final GeneratorEntry it) {
		FeatureParameterValue timerServiceParameter = this.getTimerServiceParameter(it);
		// An absent GeneralFeatures configuration or TimerService parameter means no timer
		// service, so the result is false.
		return timerServiceParameter != null ? timerServiceParameter.getBooleanValue() : false;
	}
	
	private FeatureConfiguration getTracingFeature(final GeneratorEntry it) {
		return it.getFeatureConfiguration(ICsharpFeatureConstants.FEATURE_TRACING);
	}

	public boolean tracingGeneric(final GeneratorEntry it) {
		FeatureConfiguration tracingFeature = getTracingFeature(it);
		// This applies the same two-step null guard as the protected helpers. It is written inline
		// because Tracing has only this one parameter to read.
		FeatureParameterValue param = tracingFeature != null
				? tracingFeature.getParameterValue(ICsharpFeatureConstants.PARAMETER_TRACING_GENERIC) : null;
		if (param != null) {
			return param.getBooleanValue();
		} else {
			return false;
		}
	}
}
