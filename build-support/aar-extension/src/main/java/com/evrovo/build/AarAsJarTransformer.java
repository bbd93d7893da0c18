/*
 * Runs first in the session's graph transformer chain. It walks the collected dependency graph
 * depth-first and swaps each aar-extension artifact on a node that carries a dependency for a jar
 * artifact with the same coordinates. The new artifact keeps the old properties, adds the Java
 * build-path markers and has no file, so later resolution goes looking for the jar.
 */
package com.evrovo.build;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.artifact.ArtifactProperties;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.collection.DependencyGraphTransformationContext;
import org.eclipse.aether.collection.DependencyGraphTransformer;
import org.eclipse.aether.graph.DependencyNode;

/**
 * Retypes the dependencies that a POM names with {@code <type>aar</type>} as jar, so that they meet the untyped
 * references to the same module in conflict resolution and {@link AarWorkspaceReader} serves their classes.
 */
class AarAsJarTransformer implements DependencyGraphTransformer {
    @Override
    public DependencyNode transformGraph(DependencyNode node, DependencyGraphTransformationContext context) {
        // The identity-based set counts nodes by object, not by equals, so two distinct nodes for
        // the same artifact are both visited.
        retype(node, Collections.newSetFromMap(new IdentityHashMap<>()));
        return node;
    }

    private static void retype(DependencyNode node, Set<DependencyNode> seen) {
        // A node reached by several paths, or through a cycle, is retyped and descended only once.
        if (!seen.add(node)) return;
        Artifact a = node.getArtifact();
        // Nodes without a dependency, such as a root built from an artifact alone, are left
        // untouched.
        if (a != null && node.getDependency() != null && "aar".equals(a.getExtension())) {
            Map<String, String> props = new HashMap<>(a.getProperties());
            props.put(ArtifactProperties.TYPE, "jar");
            props.put(ArtifactProperties.LANGUAGE, "java");
            props.put(ArtifactProperties.CONSTITUTES_BUILD_PATH, "true");
            // A fresh artifact is needed because artifacts are immutable; the null file forces a
            // new resolution under the jar extension.
            node.setArtifact(new DefaultArtifact(a.getGroupId(), a.getArtifactId(), a.getClassifier(), "jar",
                    a.getVersion(), props, (File) null));
        }
        for (DependencyNode child : node.getChildren()) retype(child, seen);
    }
}
