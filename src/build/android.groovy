// Runs in the 'initialize' phase (gmavenplus). Makes an Android app buildable by plain Maven:
//  1. resolves the graph of every <type>aar</type> dependency itself (highest version wins, as in Gradle;
//     POMs that name an AAR as a jar are handled), plus any AAR already in Maven's own graph
//     (e.g. androidx.test:monitor from Robolectric);
//  2. unpacks each AAR under target/aar and adds its classes.jar and libs/*.jar to the model as
//     system-scope dependencies (jar deps of the graph are added as plain deps), so that
//     kotlin/javac/surefire see them;
//  3. runs Debian's aapt over src/main/res + every AAR's res: R.java for the app and every library
//     package, and target/resources.ap_ for Robolectric (binary resources mode), pointed at by a
//     generated com/android/tools/test_config.properties on the test classpath.
import org.apache.maven.model.Dependency
import org.apache.maven.model.Exclusion
import org.apache.maven.model.Resource
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.graph.Dependency as ADependency
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.resolution.ArtifactResolutionException
import org.eclipse.aether.collection.DependencyGraphTransformer
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.DefaultRepositorySystemSession
import java.util.zip.ZipFile
import groovy.xml.XmlSlurper

def system = session.container.lookup(RepositorySystem)
def repoSession = new DefaultRepositorySystemSession(session.repositorySession)
repoSession.dependencyGraphTransformer = { node, ctx -> node } as DependencyGraphTransformer  // keep every version; we pick
def repos = project.remoteProjectRepositories
def ver = { String v -> new ComparableVersion(v) }
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aar')
def basedir = project.basedir

// ---- 1. resolve -------------------------------------------------------------------------------
def declared = project.dependencies.collect { it }            // snapshot of the POM's own deps
def declaredKeys = declared.findAll { it.type != 'aar' }.collect { "${it.groupId}:${it.artifactId}".toString() } as Set
def roots = declared.findAll { it.type == 'aar' }
def collect = new CollectRequest(roots.collect { d ->
    new ADependency(new DefaultArtifact(d.groupId, d.artifactId, d.classifier ?: '', 'aar', d.version), d.scope ?: 'compile')
}, null, repos)
def graph = system.collectDependencies(repoSession, collect).root

def children = [:]          // "g:a:v" -> child nodes (from any occurrence)
def aarKeys = [] as Set     // "g:a" seen with extension aar somewhere
def index; index = { node, Set seen ->
    node.children.each { c ->
        def a = c.artifact
        def gav = "${a.groupId}:${a.artifactId}:${a.version}".toString()
        if (a.extension == 'aar') aarKeys << "${a.groupId}:${a.artifactId}".toString()
        if (!children.containsKey(gav)) children[gav] = c.children
        if (seen.add(gav)) index(c, seen)
    }
}
index(graph, [] as Set)

// Gradle-like: iterate "pick the highest version of each g:a among nodes reachable through picked versions"
def picked = [:]            // "g:a" -> version
def scopeOf = [:]           // "g:a" -> compile|test|...
for (int round = 0; round < 10; round++) {
    def next = [:]; def nextScope = [:]
    def queue = graph.children.collect { [it, it.dependency.scope] }
    def visited = [] as Set
    while (queue) {
        def (node, scope) = queue.remove(0)
        def a = node.artifact
        def ga = "${a.groupId}:${a.artifactId}".toString()
        if (!next[ga] || ver(a.version) > ver(next[ga])) next[ga] = a.version
        if (nextScope[ga] != 'compile') nextScope[ga] = scope
        def v = picked[ga] ?: a.version                    // walk through the picked version's children
        if (visited.add("$ga:$v:$scope".toString()))
            (children["$ga:$v".toString()] ?: node.children).each { queue << [it, scope] }
    }
    if (next == picked) break
    picked = next; scopeOf = nextScope
}

// <dependencyManagement> of the POM wins over the graph (e.g. to align kotlin-stdlib-jdk7/jdk8)
project.dependencyManagement?.dependencies?.each { m ->
    def ga = "${m.groupId}:${m.artifactId}".toString()
    if (picked.containsKey(ga) && m.version) picked[ga] = m.version
}
def localRepo = repoSession.localRepositoryManager
def packagingOf = { g, a, v ->
    def pom = new File(localRepo.repository.basedir, localRepo.getPathForLocalArtifact(new DefaultArtifact(g, a, '', 'pom', v)))
    pom.exists() ? (new XmlSlurper().parse(pom).packaging.text() ?: 'jar') : 'jar'
}
def resolveFile = { g, a, v, ext ->
    system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, '', ext, v), repos, null)).artifact.file
}

def aars = []               // [ga, version, scope, file]
picked.each { ga, v ->
    def (g, a) = ga.split(':')
    def scope = scopeOf[ga]
    def packaging = packagingOf(g, a, v)
    if (packaging == 'pom') return
    boolean isAar = aarKeys.contains(ga) || packaging == 'aar'
    if (!isAar) {
        try { resolveFile(g, a, v, 'jar') } catch (ArtifactResolutionException e) { isAar = true }
    }
    if (isAar) {
        aars << [ga, v, scope, resolveFile(g, a, v, 'aar')]
    } else if (!declaredKeys.contains(ga)) {     // the POM's own declaration wins
        def d = new Dependency(groupId: g, artifactId: a, version: v, scope: scope)
        d.addExclusion(new Exclusion(groupId: '*', artifactId: '*'))   // graph already flattened here
        project.model.addDependency(d)
    }
}
// AARs in Maven's own graph that the AAR roots did not bring (e.g. androidx.test:monitor via Robolectric)
project.artifacts.findAll { it.type == 'aar' && !picked.containsKey("${it.groupId}:${it.artifactId}".toString()) }.each {
    aars << ["${it.groupId}:${it.artifactId}".toString(), it.version, it.scope, it.file]
}

// ---- 2. unpack and put classes on the class path -----------------------------------------------
def unzip = { File zip, File dir ->
    def stamp = new File(dir, '.unpacked')
    if (stamp.exists() && stamp.lastModified() >= zip.lastModified()) return
    dir.deleteDir(); dir.mkdirs()
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def out = new File(dir, e.name)
            if (!out.canonicalPath.startsWith(dir.canonicalPath)) return
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            z.getInputStream(e).withCloseable { i -> out.withOutputStream { o -> o << i } }
        }
    }
    stamp.text = zip.path
}
def frameworkRes = project.properties['android.framework.res'] ?: '/usr/share/android-framework-res/framework-res.apk'
// attrs that Debian's framework-res (API 29) knows; newer ones (android:lStar, API 31) become local attrs
def frameworkAttrs = {
    def cache = new File(target, 'aapt-framework-attrs.txt')
    if (!cache.exists()) {
        def dump = ['aapt', 'dump', 'resources', frameworkRes].execute().text
        target.mkdirs()
        cache.text = (dump =~ /spec resource 0x[0-9a-f]+ android:attr\/(\w+)/).collect { it[1] }.unique().join('\n')
    }
    cache.readLines() as Set
}()
def anyFormat = 'reference|string|color|dimension|boolean|integer|float|fraction'
// AAR res is compiled by AAPT2 upstream; Debian's aapt (v1) needs a few rewrites (idempotent)
def fixValues = { File resDir ->
    resDir.eachDirMatch(~/values.*/) { d ->
        d.eachFileMatch(~/.*\.xml/) { f ->
            def t = f.getText('UTF-8')
            def u = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                     .replaceAll(/<attr ([^>]*?)format="[^"]*" ([^>]*?name="android:[^"]+")/, '<attr $1$2')
                     .replaceAll(/<attr ([^>]*?name="android:[^"]+"[^>]*?) format="[^"]*"/, '<attr $1')
                     // <attr name="android:lStar"/> -> local attr android_lStar: same R field name (X_android_lStar)
                     .replaceAll(/<attr name="android:(\w+)"\s*\/>/) { all, n -> n in frameworkAttrs ? all : "<attr name=\"android_$n\" format=\"$anyFormat\"/>" }
                     .replaceAll(/<item name="android:(\w+)"/) { all, n -> n in frameworkAttrs ? all : "<item name=\"android_$n\"" }
            if (u != t) f.setText(u, 'UTF-8')
        }
    }
}
def libs = []               // [dir, package]
aars.each { ga, v, scope, File file ->
    def (g, a) = ga.split(':')
    def dir = new File(aarRoot, "$g/$a-$v")
    unzip(file, dir)
    def jars = []
    if (new File(dir, 'classes.jar').exists()) jars << new File(dir, 'classes.jar')
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { jars << it }
    jars.each { jar ->
        def d = new Dependency(groupId: g, artifactId: a, version: v, scope: 'system',
                classifier: jar.name == 'classes.jar' ? 'classes' : 'libs-' + jar.name[0..-5], systemPath: jar.path)
        project.model.addDependency(d)
    }
    if (new File(dir, 'res').directory) fixValues(new File(dir, 'res'))
    def manifest = new File(dir, 'AndroidManifest.xml')
    def pkg = manifest.exists() ? new XmlSlurper().parse(manifest).@package.text() : ''
    libs << [dir, pkg]
}
project.dependencyArtifacts = null    // makes Maven resolve again, with the deps added above
new File(target, 'android-deps.txt').text = project.dependencies.findAll { !declared.contains(it) }
        .collect { "${it.groupId}:${it.artifactId}:${it.version}:${it.classifier ?: ''}:${it.scope}".toString() }.sort().join('\n') + '\n'

// ---- 3. aapt ------------------------------------------------------------------------------------
def rDir = new File(target, 'generated-sources/aapt'); rDir.mkdirs()
def testRes = new File(target, 'generated-test-resources/aapt'); testRes.mkdirs()
def apk = new File(target, 'resources.ap_')
def manifest = new File(basedir, 'src/main/AndroidManifest.xml')
def appPackage = new XmlSlurper().parse(manifest).@package.text()
// the app's own code reads R from several packages of its own (POM property 'android.rPackages')
def ownPackages = (project.properties['android.rPackages'] ?: '').split(/[\s,:]+/).findAll { it }
def extraPackages = (libs.collect { it[1] } + ownPackages).findAll { it && it != appPackage }.unique().sort()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', frameworkRes, '-J', rDir.path, '-F', apk.path]
if (extraPackages) cmd += ['--extra-packages', extraPackages.join(':')]
[new File(basedir, 'src/main/res')].plus(libs.collect { new File(it[0], 'res') })
        .findAll { it.directory }.each { cmd += ['-S', it.path] }       // first -S wins: the app's own res
[new File(basedir, 'src/main/assets')].plus(libs.collect { new File(it[0], 'assets') })
        .findAll { it.directory }.each { cmd += ['-A', it.path] }
log.info("aapt: ${extraPackages.size()} library packages, ${aars.size()} AARs")
new File(target, 'aapt-command.txt').text = cmd.join(' ') + '\n'
def proc = cmd.execute()
def out = new StringBuilder(), err = new StringBuilder()
proc.waitForProcessOutput(out, err)
if (proc.exitValue() != 0) {
    throw new IllegalStateException("aapt failed (${proc.exitValue()}):\n$err\n$out")
}
project.addCompileSourceRoot(rDir.path)
project.addCompileSourceRoot(new File(basedir, 'stubs').path)

def cfg = new File(testRes, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def props = new Properties()
props['android_merged_manifest'] = manifest.absolutePath
props['android_resource_apk'] = apk.absolutePath
props['android_custom_package'] = appPackage
cfg.withWriter { props.store(it, 'generated by src/build/android.groovy') }
project.addTestResource(new Resource(directory: testRes.path))
