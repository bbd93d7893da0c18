/*
 * Sits in front of the session's earlier workspace reader as a fallback. Each lookup asks the
 * delegate first. This reader steps in only when the delegate has no file, the request is for a
 * classifier-less jar, and the module's locally cached POM declares aar packaging. It then
 * resolves the .aar through the repository system, unpacks it once under a marker file and returns
 * the unpacked classes.jar.
 */
package com.evrovo.build;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.eclipse.aether.RepositorySystem;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.repository.RemoteRepository;
import org.eclipse.aether.repository.WorkspaceReader;
import org.eclipse.aether.repository.WorkspaceRepository;
import org.eclipse.aether.resolution.ArtifactRequest;
import org.eclipse.aether.resolution.ArtifactResolutionException;

/**
 * Answers Maven's request for the jar of a module whose POM says {@code <packaging>aar</packaging>} (Gradle-published
 * POMs name AAR dependencies without a type): the .aar is resolved, unpacked once beside itself
 * ({@code name-version-aar/}: classes.jar, res/, R.txt, AndroidManifest.xml, assets/) and its classes.jar stands in
 * the jar's place on the class paths. Two things that Debian's aapt (v1) can't read in library resources are
 * rewritten on unpacking: the {@code <id name="x"/>} shorthand and the API 31 attribute {@code android:lStar}.
 */
class AarWorkspaceReader implements WorkspaceReader {
    private final WorkspaceReader delegate;
    private final RepositorySystem system;
    private final RepositorySystemSession session;
    private final List<RemoteRepository> repositories;
    private final WorkspaceRepository repository = new WorkspaceRepository("aar");

    AarWorkspaceReader(WorkspaceReader delegate, RepositorySystem system, RepositorySystemSession session,
            List<RemoteRepository> repositories) {
        this.delegate = delegate;
        this.system = system;
        this.session = session;
        this.repositories = repositories;
    }

    @Override
    public WorkspaceRepository getRepository() {
        // With a delegate present, its workspace identity is reported, so the session sees a
        // single workspace repository.
        return delegate != null ? delegate.getRepository() : repository;
    }

    @Override
    public File findArtifact(Artifact artifact) {
        File found = delegate != null ? delegate.findArtifact(artifact) : null;
        // Any of these conditions returns the delegate's answer unchanged, which is null when it
        // found nothing. isAar is checked last because it reads a file.
        if (found != null || !"jar".equals(artifact.getExtension()) || !artifact.getClassifier().isEmpty()
                || !isAar(artifact)) {
            return found;
        }
        // Keeps the coordinates but switches the extension to aar and drops the classifier; for
        // example, g:a:jar:1.2 becomes g:a:aar:1.2.
        Artifact aar = new DefaultArtifact(artifact.getGroupId(), artifact.getArtifactId(), "", "aar", artifact.getVersion());
        try {
            File file = system.resolveArtifact(session, new ArtifactRequest(aar, repositories, null)).getArtifact().getFile();
            // The unpack folder sits beside the resolved file: lib-1.2.aar in its repository
            // folder gives lib-1.2-aar next to it.
            File dir = new File(file.getParentFile(), file.getName().replaceAll("\\.aar$", "") + "-aar");
            // The .done marker is written only after every entry is copied, so an unpack that was
            // cut short runs again on the next lookup.
            if (!new File(dir, ".done").isFile()) extract(file, dir);
            File classes = new File(dir, "classes.jar");
            // An aar without classes.jar yields null, as if no workspace file existed.
            return classes.isFile() ? classes : null;
        } catch (ArtifactResolutionException | IOException e) {
            // Failures are rethrown unchecked because findArtifact declares no checked exceptions.
            throw new IllegalStateException("cannot resolve or unpack " + aar, e);
        }
    }

    @Override
    public List<String> findVersions(Artifact artifact) {
        // Versions come only from the delegate; this reader adds none.
        return delegate != null ? delegate.findVersions(artifact) : Collections.emptyList();
    }

    private boolean isAar(Artifact artifact) {
        // Only the POM already in the local repository is read; nothing is downloaded here, so a
        // POM that is not cached counts as not aar.
        Artifact pom = new DefaultArtifact(artifact.getGroupId(), artifact.getArtifactId(), "", "pom", artifact.getVersion());
        File file = new File(session.getLocalRepository().getBasedir(),
                session.getLocalRepositoryManager().getPathForLocalArtifact(pom));
        try {
            // This is a plain substring test on the whole POM text, so whitespace inside the
            // packaging tag does not match.
            return file.isFile() && new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                    .contains("<packaging>aar</packaging>");
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Static and synchronized, so within one JVM only one unpack runs at a time across all reader
     * instances.
     */
    private static synchronized void extract(File aar, File dir) throws IOException {
        Path root = dir.toPath();
        try (ZipFile zip = new ZipFile(aar)) {
            for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements(); ) {
                ZipEntry e = en.nextElement();
                // Each entry name is resolved under dir and normalized. A name whose .. segments
                // lead outside dir fails the startsWith test and is skipped.
                Path target = root.resolve(e.getName()).normalize();
                if (!target.startsWith(root) || e.isDirectory()) continue;
                // Directory entries are skipped above, so each file's parent folders are created
                // here.
                Files.createDirectories(target.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                }
                // Only XML under res/ is rewritten, and only after it has been fully copied to
                // disk.
                if (e.getName().startsWith("res/") && e.getName().endsWith(".xml")) fixForAapt(target);
            }
        }
        // The marker's content is unused; only its existence is checked.
        Files.write(root.resolve(".done"), Collections.singletonList(""));
    }

    private static void fixForAapt(Path file) throws IOException {
        String s = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        // Four rewrites run in order. First an id shorthand becomes an item of type id, keeping
        // the captured name, e.g. <id name="row"/> becomes <item name="row" type="id"/>. Then
        // every lStar attribute is removed together with its leading whitespace, along with every
        // style item naming it and every self-closed attr declaring it.
        String t = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>")
                .replaceAll("\\s*android:lStar=\"[^\"]*\"", "")
                .replaceAll("<item name=\"android:lStar\">[^<]*</item>", "")
                .replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
        // The file is written back only when something changed, so files with no match stay
        // exactly as unpacked.
        if (!t.equals(s)) Files.write(file, t.getBytes(StandardCharsets.UTF_8));
    }
}
