// Runs in the generate-sources phase (gmavenplus, in-process, after Maven resolved the project's dependencies).
//  1. every <type>aar</type> artifact: extract classes.jar (+ libs/*.jar merged in) under target/aar/ and make the
//     artifact point at it with an "added to class path" handler, so kotlinc, javac and Surefire see its classes;
//  2. aapt (Debian `aapt`, v1) compiles src/main/res + all AAR res/ into R.java (app package + every library
//     package, same ids) and a binary resource APK, linked against Debian's framework-res.apk (API 29);
//  3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
import java.util.zip.*
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def t0 = System.currentTimeMillis()
def base = project.basedir
def out = new File(project.build.directory)
def aarRoot = new File(out, 'aar')
def androidDir = new File(out, 'android')
androidDir.mkdirs()

def unzip = { File zip, File dest, Closure<Boolean> want ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { ZipEntry e ->
            if (!e.directory && want(e.name)) {
                def f = new File(dest, e.name)
                f.parentFile.mkdirs()
                f.withOutputStream { os -> os << z.getInputStream(e) }
            }
        }
    }
}

def pkgOf = { File manifest ->
    javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest).documentElement.getAttribute('package')
}

// Framework resources for aapt: Debian's android-framework-res (API 29). aapt v1 cannot parse the API 35
// resources.arsc inside android-all (compact/offset16 entries), so link against the older table; the few
// library attrs that only exist in newer frameworks are stripped by sanitizeRes.
def aapt = System.getenv('AAPT') ?: 'aapt'
def frameworkApk = new File(System.getenv('ANDROID_FRAMEWORK_RES') ?: '/usr/share/android-framework-res/framework-res.apk')
if (!frameworkApk.isFile()) throw new org.apache.maven.plugin.MojoExecutionException("${frameworkApk} missing: apt-get install aapt android-framework-res")

// public android:attr names known to that framework (aapt v1 rejects references to newer ones, e.g. android:lStar)
def fwAttrs = [] as Set
def dump = [aapt, 'dump', 'resources', frameworkApk.path].execute()
dump.inputStream.eachLine { l ->
    def m = l =~ /spec resource 0x\w+ android:attr\/(\w+): flags=0x40000000/
    if (m.find()) fwAttrs << m.group(1)
}
dump.waitFor()

// AAR res/ is written for aapt2; rewrite the few aapt2-only constructs that Debian's aapt (v1) rejects.
def sanitizeRes = { File res ->
    if (!res.isDirectory()) return
    res.eachFileRecurse { f ->
        if (f.isFile() && f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
            def s = f.getText('UTF-8')
            def t = s.replaceAll(/<id(\s+name=)/, '<item type="id"$1')
                     .replaceAll(/(?s)<macro\b[^>]*\/>/, '')
                     .replaceAll(/(?s)<macro\b.*?<\/macro>/, '')
                     .replaceAll(/<attr\s+name="android:(\w+)"[^>]*\/>/) { all, n -> n in fwAttrs ? all : '' }
                     .replaceAll(/(?s)<item\s+name="android:(\w+)"[^>]*>.*?<\/item>/) { all, n -> n in fwAttrs ? all : '' }
            if (t != s) f.setText(t, 'UTF-8')
        } else if (f.isFile() && f.name.endsWith('.xml')) {
            def s = f.getText('UTF-8')
            def t = s.replaceAll(/\sandroid:(\w+)="[^"]*"/) { all, n -> n in fwAttrs ? all : '' }
            if (t != s) f.setText(t, 'UTF-8')
        }
    }
}

def handler = new DefaultArtifactHandler('aar')
handler.extension = 'aar'
handler.language = 'java'
handler.addedToClasspath = true

def libs = []   // [dir, package] of AARs with resources
project.artifacts.findAll { it.type == 'aar' }.sort { it.id }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.version}")
    def stamp = new File(dir, '.done')
    if (!stamp.exists()) {
        dir.deleteDir()
        unzip(a.file, dir) { String n -> n == 'classes.jar' || n == 'AndroidManifest.xml' || n == 'R.txt' || n.startsWith('res/') || n.startsWith('assets/') || (n.startsWith('libs/') && n.endsWith('.jar')) }
        def classes = new File(dir, 'classes.jar')
        def extra = new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: []
        if (!classes.exists() || extra) {   // merge libs/*.jar into one jar (an artifact has one file)
            def merged = new File(dir, 'classes-merged.jar')
            def seen = [] as Set
            new ZipOutputStream(merged.newOutputStream()).withCloseable { zos ->
                ([classes] + extra).findAll { it.exists() }.each { j ->
                    new ZipFile(j).withCloseable { z -> z.entries().each { e ->
                        if (!e.directory && seen.add(e.name)) { zos.putNextEntry(new ZipEntry(e.name)); zos << z.getInputStream(e); zos.closeEntry() }
                    } }
                }
                if (seen.isEmpty()) { zos.putNextEntry(new ZipEntry('META-INF/.empty')); zos.closeEntry() }
            }
            classes.delete(); merged.renameTo(classes)
        }
        sanitizeRes(new File(dir, 'res'))
        stamp.text = a.id
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = handler
    def res = new File(dir, 'res')
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (res.isDirectory() && manifest.exists()) {
        def pkg = pkgOf(manifest)
        libs << [res, pkg]
    }
}

// Sources: src/main/java less the files listed in build/excluded-sources.txt (not yet in the build; see README).
// The compiled tree is a mirror of symbolic links under target/included-src.
def srcRoot = new File(base, 'src/main/java')
def excluded = [] as Set
def exclList = new File(base, 'build/excluded-sources.txt')
// One path a line (relative to src/main/java), optionally followed by "  # why it is left out".
if (exclList.isFile()) exclList.eachLine { l -> l = l.replaceAll(/\s+#.*$/, '').trim(); if (l && !l.startsWith('#')) excluded << l }
def mirror = new File(out, 'included-src')
mirror.deleteDir(); mirror.mkdirs()
int linked = 0
srcRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcRoot.toPath().relativize(f.toPath()).toString()
    if (rel in excluded) return
    def link = new File(mirror, rel)
    link.parentFile.mkdirs()
    java.nio.file.Files.createSymbolicLink(link.toPath(), f.toPath())
    linked++
}
project.compileSourceRoots.remove(srcRoot.path)
project.addCompileSourceRoot(mirror.path)
log.info("android.groovy: ${linked} source files in the build, ${excluded.size()} left out (build/excluded-sources.txt)")

def appManifest = new File(base, 'src/main/AndroidManifest.xml')
def appPkg = pkgOf(appManifest)
def rDir = new File(out, 'generated-sources/android-r')
rDir.deleteDir(); rDir.mkdirs()
def resApk = new File(androidDir, 'resources.ap_')
// Assets: the app's own and every AAR's, merged into one folder as the Android build does.
def assetsDir = new File(androidDir, 'assets')
assetsDir.deleteDir(); assetsDir.mkdirs()
([new File(base, 'src/main/assets')] + project.artifacts.findAll { it.type == 'aar' }.collect { new File(it.file.parentFile, 'assets') }).each { d ->
    if (d.isDirectory()) d.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def target = new File(assetsDir, d.toPath().relativize(f.toPath()).toString())
        if (!target.exists()) { target.parentFile.mkdirs(); java.nio.file.Files.copy(f.toPath(), target.toPath()) }
    }
}
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '--no-version-vectors',
           '-M', appManifest.path, '-I', frameworkApk.path, '-J', rDir.path, '-F', resApk.path, '-A', assetsDir.path]
def appRes = new File(base, 'src/main/res')
if (appRes.isDirectory()) cmd += ['-S', appRes.path]
libs.each { cmd += ['-S', it[0].path] }
def extraPkgs = (libs.collect { it[1] } - appPkg).unique()
if (extraPkgs) cmd += ['--extra-packages', extraPkgs.join(':')]
def argsFile = new File(androidDir, 'aapt.cmd'); argsFile.text = cmd.join('\n')
def proc = cmd.execute()
def sout = new StringBuilder(), serr = new StringBuilder()
proc.waitForProcessOutput(sout, serr)
if (proc.exitValue() != 0) {
    throw new org.apache.maven.plugin.MojoExecutionException("aapt failed (${proc.exitValue()}), command in ${argsFile}:\n${serr}\n${sout}")
}
if (serr.toString().trim()) log.debug(serr.toString())
project.addCompileSourceRoot(rDir.path)

// Tests and the start command run on the Temurin JDK 25 beside the default one (backdrop is Java 21 bytecode)
def testJava = new File('/usr/lib/jvm').listFiles()?.findAll { it.name ==~ /temurin-25-jdk-.*/ }?.sort()?.find { new File(it, 'bin/java').canExecute() }
if (!testJava) throw new org.apache.maven.plugin.MojoExecutionException('no /usr/lib/jvm/temurin-25-jdk-* found for the tests')
project.properties.setProperty('lumi.test.jvm', new File(testJava, 'bin/java').path)

// Robolectric build-system API (read by org.robolectric.internal.DefaultManifestFactory)
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def p = new Properties()
p.setProperty('android_merged_manifest', appManifest.absolutePath)
p.setProperty('android_resource_apk', resApk.absolutePath)
p.setProperty('android_custom_package', appPkg)
p.setProperty('android_merged_assets', assetsDir.absolutePath)
cfg.withOutputStream { p.store(it, 'generated by build/android.groovy') }
log.info("android.groovy: ${project.artifacts.count { it.type == 'aar' }} AARs on the class path, " +
         "R for ${extraPkgs.size() + 1} packages, ${resApk.name} ${resApk.length()} bytes, ${System.currentTimeMillis() - t0} ms")
