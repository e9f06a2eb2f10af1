// Puts src/main/java on the compile source roots less the files that stay out of the build
// (build/excluded-sources.txt: one path or folder under src/main/java a line, '#' starts a comment).
// kotlin-maven-plugin has no excludes, so the build compiles a tree of links to the kept files instead.
import java.nio.file.Files

File src = new File(project.basedir, 'src/main/java')
File out = new File(project.build.directory, 'main-sources')
def excluded = new File(project.basedir, 'build/excluded-sources.txt').readLines()
        .collect { it.replaceAll(/#.*/, '').trim() }.findAll { it }
out.deleteDir()
int kept = 0
src.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
    String rel = src.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (excluded.any { rel == it || rel.startsWith(it.endsWith('/') ? it : it + '/') }) return
    File link = new File(out, rel)
    link.parentFile.mkdirs()
    Files.createSymbolicLink(link.toPath(), f.toPath())
    kept++
}
project.compileSourceRoots.remove(src.path)
project.addCompileSourceRoot(out.path)
// stand-ins for outside code that no registry serves (each file says what it stands in for)
project.addCompileSourceRoot(new File(project.basedir, 'stubs').path)
log.info("sources: ${kept} files of src/main/java in the build, ${excluded.size()} entries left out")

// Tests: src/test/kotlin; with -Dtest=A,B only the test files named there are compiled (work in progress elsewhere
// in the test tree doesn't stop a run of one test).
File testSrc = new File(project.basedir, 'src/test/kotlin')
String only = session.userProperties.getProperty('test') ?: System.getProperty('test')
if (only) {
    def names = only.split(',')*.trim()*.replaceAll(/#.*/, '')
    File testOut = new File(project.build.directory, 'test-sources')
    testOut.deleteDir()
    testSrc.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
        if (!names.contains(f.name.replaceAll(/\.[^.]+$/, ''))) return
        File link = new File(testOut, testSrc.toPath().relativize(f.toPath()).toString())
        link.parentFile.mkdirs()
        Files.createSymbolicLink(link.toPath(), f.toPath())
    }
    project.addTestCompileSourceRoot(testOut.path)
} else project.addTestCompileSourceRoot(testSrc.path)
