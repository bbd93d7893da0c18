package com.evrovo.build;

import org.eclipse.aether.RepositoryException;
import org.eclipse.aether.util.graph.transformer.ConflictResolver;
import org.eclipse.aether.util.graph.transformer.ConflictResolver.ConflictContext;
import org.eclipse.aether.util.graph.transformer.ConflictResolver.ConflictItem;

/**
 * Of the versions of one module in the graph, keeps the highest (the nearest among equals), as Gradle does:
 * Android libraries are published for that rule, and their lower versions are often not served here.
 */
class HighestVersionSelector extends ConflictResolver.VersionSelector {
    @Override
    public void selectVersion(ConflictContext context) throws RepositoryException {
        ConflictItem winner = null;
        for (ConflictItem item : context.getItems()) {
            if (winner == null) {
                winner = item;
                continue;
            }
            int c = item.getNode().getVersion().compareTo(winner.getNode().getVersion());
            if (c > 0 || (c == 0 && item.getDepth() < winner.getDepth())) winner = item;
        }
        context.setWinner(winner);
    }
}
