/* Stand-in for the host modelling tool's services (see README, stubs/). */
package com.yakindu.sct.generator.core.library.impl;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.yakindu.base.types.typesystem.ITypeSystem;
import com.yakindu.sct.generator.core.library.CoreGenmodelEntries;
import com.yakindu.sct.model.sgen.FeatureParameter;
import com.yakindu.sct.model.sgen.FeatureType;
import com.yakindu.sct.model.sgen.FeatureTypeLibrary;
import com.yakindu.sct.model.sgen.SGenFactory;

/**
 * Provides the feature types that every generator has.
 */
public class CoreFeatureTypeLibraryProvider {

	protected SGenFactory sgenFactory = SGenFactory.eINSTANCE;

	@Inject protected ITypeSystem typeSystem;

	public FeatureTypeLibrary provide() {
		FeatureTypeLibrary library = sgenFactory.createFeatureTypeLibrary();
		library.setName("Core");
		FeatureType licenseHeader = sgenFactory.createFeatureType();
		licenseHeader.setName(CoreGenmodelEntries.LICENSE_HEADER);
		licenseHeader.setOptional(true);
		FeatureParameter licenseText = sgenFactory.createFeatureParameter();
		licenseText.setName(CoreGenmodelEntries.LICENSE_TEXT);
		licenseText.setParameterType(typeSystem.getType(ITypeSystem.STRING));
		licenseHeader.getParameters().add(licenseText);
		library.getTypes().add(licenseHeader);
		return library;
	}

	/** A new library that holds the types of the given one. */
	protected FeatureTypeLibrary create(Provider<FeatureTypeLibrary> base) {
		FeatureTypeLibrary library = sgenFactory.createFeatureTypeLibrary();
		library.getTypes().addAll(base.get().getTypes());
		return library;
	}
}
