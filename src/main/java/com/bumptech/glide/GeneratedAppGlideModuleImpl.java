package com.bumptech.glide;

import android.content.Context;

import com.aldenex.uitls.MyLibraryGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's module: Glide 4.9 loads this class by
 * name, applies MyLibraryGlideModule and builds GlideRequests through the factory.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyLibraryGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl() {
        appGlideModule = new MyLibraryGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
