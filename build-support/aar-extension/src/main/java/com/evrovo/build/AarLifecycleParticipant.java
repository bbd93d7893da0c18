/*
 * Rewires the repository session at session start, before any project's dependencies are
 * collected. The existing dependency manager and workspace reader are wrapped rather than
 * replaced, so they are still asked first. A new transformer chain runs the aar retyping before
 * conflict resolution and the Java context refiner last.
 */
package com.evrovo.build;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.MavenExecutionException;
import org.apache.maven.RepositoryUtils;
import org.apache.maven.execution.MavenSession;
import org.codehaus.plexus.component.repository.exception.ComponentLookupException;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositorySystem;
import org.eclipse.aether.util.graph.transformer.ChainedDependencyGraphTransformer;
import org.eclipse.aether.util.graph.transformer.ConflictResolver;
import org.eclipse.aether.util.graph.transformer.JavaDependencyContextRefiner;
import org.eclipse.aether.util.graph.transformer.JavaScopeDeriver;
import org.eclipse.aether.util.graph.transformer.JavaScopeSelector;
import org.eclipse.aether.util.graph.transformer.SimpleOptionalitySelector;

/**
 * Maven core extension (loaded through .mvn/extensions.xml) that lets plain Maven build against Android AAR
 * libraries: at session start it puts {@link ExactRangeDependencyManager}, {@link AarAsJarTransformer}, {@link HighestVersionSelector}
 * and {@link AarWorkspaceReader} into the repository session.
 */
public class AarLifecycleParticipant extends AbstractMavenLifecycleParticipant {
    @Override
    public void afterSessionStart(MavenSession session) throws MavenExecutionException {
        RepositorySystem system;
        try {
            // The repository system is looked up from the container because the workspace reader
            // resolves .aar files through it.
            system = session.getContainer().lookup(RepositorySystem.class);
        } catch (ComponentLookupException e) {
            throw new MavenExecutionException("aar-extension: " + e.getMessage(), e);
        }
        // The cast needs the mutable DefaultRepositorySystemSession, since the setters below
        // change the session that every later resolution reads.
        DefaultRepositorySystemSession repoSession = (DefaultRepositorySystemSession) session.getRepositorySession();
        repoSession.setDependencyManager(new ExactRangeDependencyManager(repoSession.getDependencyManager()));
        // Order matters here. Retyping first gives an aar node and an untyped jar node of one
        // module the same conflict key, so HighestVersionSelector weighs them together. Scope,
        // optionality and scope derivation use the standard Java selectors.
        repoSession.setDependencyGraphTransformer(new ChainedDependencyGraphTransformer(new AarAsJarTransformer(),
                new ConflictResolver(new HighestVersionSelector(), new JavaScopeSelector(),
                        new SimpleOptionalitySelector(), new JavaScopeDeriver()),
                new JavaDependencyContextRefiner()));
        // The reader gets the request's remote repositories, turned into resolution repositories
        // for this session, so it can fetch the .aar itself when a jar lookup turns out to be for
        // an aar module.
        repoSession.setWorkspaceReader(new AarWorkspaceReader(repoSession.getWorkspaceReader(), system, repoSession,
                system.newResolutionRepositories(repoSession,
                        RepositoryUtils.toRepos(session.getRequest().getRemoteRepositories()))));
    }
}
