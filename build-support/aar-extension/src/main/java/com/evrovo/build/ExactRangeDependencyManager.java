package com.evrovo.build;

import org.eclipse.aether.collection.DependencyCollectionContext;
import org.eclipse.aether.collection.DependencyManagement;
import org.eclipse.aether.collection.DependencyManager;
import org.eclipse.aether.graph.Dependency;

/**
 * Reads an exact version range {@code [v]} (Gradle-published POMs use them, also in their dependencyManagement)
 * as the soft version {@code v}, so that the pom's dependencyManagement pins win and versions this registry
 * doesn't serve are not demanded; and puts a library's runtime dependencies (Gradle's {@code implementation})
 * and those some POMs give the non-Maven scope {@code api} on the compile class path, as an Android build
 * does for the app, whose code uses their classes.
 */
class ExactRangeDependencyManager implements DependencyManager {
    private final DependencyManager delegate;

    ExactRangeDependencyManager(DependencyManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public DependencyManagement manageDependency(Dependency dependency) {
        DependencyManagement management = delegate.manageDependency(dependency);
        String version = management != null && management.getVersion() != null
                ? management.getVersion() : dependency.getArtifact().getVersion();
        if (version.startsWith("[") && version.endsWith("]") && !version.contains(",")) {
            if (management == null) management = new DependencyManagement();
            management.setVersion(version.substring(1, version.length() - 1));
        }
        if ("runtime".equals(dependency.getScope()) || "api".equals(dependency.getScope())) {
            if (management == null) management = new DependencyManagement();
            management.setScope("compile");
        }
        return management;
    }

    @Override
    public DependencyManager deriveChildManager(DependencyCollectionContext context) {
        DependencyManager child = delegate.deriveChildManager(context);
        return child == delegate ? this : new ExactRangeDependencyManager(child);
    }
}
