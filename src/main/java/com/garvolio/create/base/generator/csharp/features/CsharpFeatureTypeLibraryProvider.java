/*
 * Builds the feature type library for the C# generator. provide() hands the inherited library to
 * create() and then names the result "C# Generator". It then appends four freshly built types:
 * Naming, GeneralFeatures, CsharpFeatures and Tracing. Each builder makes new objects through
 * sgenFactory and types every parameter by looking up "boolean" or "string" in typeSystem.
 * CsharpGenmodelEntries later reads the values a user sets for these parameters, using the same
 * name constants.
 */
package com.garvolio.create.base.generator.csharp.features;

import com.google.inject.Provider;
import com.yakindu.sct.generator.core.library.impl.CoreFeatureTypeLibraryProvider;
import com.yakindu.sct.model.sgen.FeatureParameter;
import com.yakindu.sct.model.sgen.FeatureType;
import com.yakindu.sct.model.sgen.FeatureTypeLibrary;

import org.eclipse.emf.common.util.EList;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;

/**
 * Feature Parameters and Parameter types for the C# generator.
 *
 */
public class CsharpFeatureTypeLibraryProvider extends CoreFeatureTypeLibraryProvider {

	/**
	 * Builds an optional OutEventAPI type with a single optional boolean parameter named getters.
	 * Each call returns a new instance, not a shared one.
	 */
	public FeatureType outEventAPI() {
		FeatureType type = sgenFactory.createFeatureType();
		type.setName("OutEventAPI");
		type.setOptional(true);

		FeatureParameter parameter = sgenFactory.createFeatureParameter();
		parameter.setName("getters");
		parameter.setOptional(true);
		parameter.setParameterType(typeSystem.getType("boolean"));

		type.getParameters().add(parameter);
		return type;
	}

	/**
	 * The names come from ICsharpFeatureConstants, by which CsharpGenmodelEntries looks the
	 * values up.
	 */
	public FeatureType naming() {
		FeatureType type = sgenFactory.createFeatureType();
		type.setName(ICsharpFeatureConstants.NAMING_FEATURE);
		type.setOptional(true);

		FeatureParameter parameter = sgenFactory.createFeatureParameter();
		parameter.setName(ICsharpFeatureConstants.LIBRARY_NAMESPACE);
		parameter.setOptional(true);
		parameter.setParameterType(typeSystem.getType("string"));
		type.getParameters().add(parameter);

		parameter = sgenFactory.createFeatureParameter();
		parameter.setName(ICsharpFeatureConstants.BASE_NAMESPACE);
		parameter.setOptional(true);
		parameter.setParameterType(typeSystem.getType("string"));

		type.getParameters().add(parameter);

		parameter = sgenFactory.createFeatureParameter();
		parameter.setName(ICsharpFeatureConstants.TYPE_NAME);
		parameter.setOptional(true);
		parameter.setParameterType(typeSystem.getType("string"));

		type.getParameters().add(parameter);

		// Despite its name, generatedFileExtension is a boolean flag. getGeneratedFileExtension
		// reads it with getBooleanValue.
		parameter = sgenFactory.createFeatureParameter();
		parameter.setName(ICsharpFeatureConstants.GENERATED_FILE_EXTENSION);
		parameter.setOptional(true);
		parameter.setParameterType(typeSystem.getType("boolean"));

		type.getParameters().add(parameter);

		return type;
	}

	public FeatureType generalFeatures() {
		// ObjectExtensions.operator_doubleArrow is the Xtend "=>" operator: it runs the lambda on
		// the new object and then returns that same object. Type and parameters are therefore
		// configured and returned in one expression.
		return ObjectExtensions.operator_doubleArrow(sgenFactory.createFeatureType(), (FeatureType featureType) -> {
			featureType.setName(ICsharpFeatureConstants.GENERAL_FEATURES);
			featureType.setOptional(true);

			featureType.getParameters().add(ObjectExtensions.operator_doubleArrow(sgenFactory.createFeatureParameter(), (FeatureParameter parameter) -> {
				parameter.setName(ICsharpFeatureConstants.TIMER_SERVICE);
				parameter.setOptional(true);
				parameter.setParameterType(typeSystem.getType("boolean"));
			}));

			featureType.getParameters().add(ObjectExtensions.operator_doubleArrow(sgenFactory.createFeatureParameter(), (FeatureParameter parameter) -> {
				parameter.setName(ICsharpFeatureConstants.THREAD_SAFE_ACCESS);
				parameter.setOptional(true);
				parameter.setParameterType(typeSystem.getType("boolean"));
			}));
		});
	}

	public FeatureType csharpFeatures() {
		return ObjectExtensions.operator_doubleArrow(sgenFactory.createFeatureType(), (FeatureType featureType) -> {
			featureType.setName(ICsharpFeatureConstants.CSHARP_FEATURES);
			featureType.setOptional(true);

			featureType.getParameters().add(ObjectExtensions.operator_doubleArrow(sgenFactory.createFeatureParameter(), (FeatureParameter parameter) -> {
				parameter.setName(ICsharpFeatureConstants.COMPILER_PRAGMAS);
				// Unlike every other parameter built here, this one never calls setOptional(true),
				// so it keeps whatever optional value the factory gives it.
				parameter.setParameterType(typeSystem.getType("string"));
			}));

		});
	}

	public FeatureType tracing() {
		FeatureType type = sgenFactory.createFeatureType();
		type.setName(ICsharpFeatureConstants.FEATURE_TRACING);
		type.setOptional(true);

		FeatureParameter param = sgenFactory.createFeatureParameter();
		param.setName(ICsharpFeatureConstants.PARAMETER_TRACING_GENERIC);
		param.setOptional(true);
		param.setParameterType(typeSystem.getType("boolean"));
		type.getParameters().add(param);
		return type;
	}

	@Override
	public FeatureTypeLibrary provide() {
		// The lambda captures the superclass provide(), so when create() uses the Provider it gets
		// the core library rather than this override.
		Provider<FeatureTypeLibrary> baseLibrary = () -> super.provide();
		return ObjectExtensions.operator_doubleArrow(create(baseLibrary), (FeatureTypeLibrary featureTypeLibrary) -> {
			featureTypeLibrary.setName("C# Generator");
			EList<FeatureType> types = featureTypeLibrary.getTypes();
			// Types are appended in this order, after whatever create() already put into the
			// library.
			types.add(naming());
			types.add(generalFeatures());
			types.add(csharpFeatures());
			types.add(tracing());
		});
	}
}
