// Android resources with Debian's aapt (v1), run by gmavenplus at 'generate-sources' (bindings: project, log).
//  1. copies every AAR's res/ (unpacked by aar-classpath.groovy, in dependency order) to target/android/libres,
//     rewriting what aapt v1 and the API-29 framework-res.apk cannot take (see sanitize below);
//  2. aapt package: app res first, then the libraries as overlays -> resources.ap_, app R.java, full R.txt;
//  3. writes an R class for every library package from that library's R.txt, with the final ids of this table
//     (library classes.jar ship without R; their code reads R fields by name at run time);
//  4. writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
import groovy.transform.Field

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

@Field String AAPT = System.getenv('AAPT') ?: '/usr/bin/aapt'
@Field File FRAMEWORK = new File(System.getenv('ANDROID_FRAMEWORK_RES') ?: '/usr/share/android-framework-res/framework-res.apk')
@Field int FRAMEWORK_API = 29   // Debian's android-framework-res is Android 10

File base = project.basedir
File out = new File(project.build.directory, 'android')
File manifest = new File(base, 'src/main/AndroidManifest.xml')
File appRes = new File(base, 'src/main/res')
File genR = new File(project.build.directory, 'generated-sources/android-r')
if (!FRAMEWORK.isFile()) throw new IllegalStateException("$FRAMEWORK missing: apt-get install aapt android-framework-res")

def run = { List<String> cmd, File dir = null ->
    def p = new ProcessBuilder(cmd).redirectErrorStream(true).directory(dir).start()
    def text = p.inputStream.getText('UTF-8'); int rc = p.waitFor()
    [rc, text]
}

// ---- inputs and up-to-date check --------------------------------------------------------------------------
def libs = new File(project.build.directory, 'aar/index.tsv').readLines().findAll { it }.collect { l ->
    def (id, scope, dir) = l.split('\t'); [id: id, scope: scope, dir: new File(dir)]
}.findAll { it.scope != 'test' }   // test-only AARs (ui-test-manifest, androidx.test) are not part of the app
def inputs = ([manifest] + (appRes.isDirectory() ? appRes.listFiles().toList() : []) + libs.collect { new File(it.dir, '.unpacked') } +
    [new File(project.basedir, 'build/android-resources.groovy')])
long newest = inputs.collect { f -> f.isDirectory() ? (f.listFiles()*.lastModified().max() ?: 0L) : f.lastModified() }.max()
appRes.eachFileRecurse { if (it.lastModified() > newest) newest = it.lastModified() }
File apk = new File(out, 'resources.ap_')
File stamp = new File(out, '.stamp')
boolean upToDate = System.getProperty('android.libraryResources') == null && apk.isFile() && stamp.isFile() && stamp.text == "${newest} ${libs.size()}" && genR.isDirectory()

if (!upToDate) {
    out.deleteDir(); genR.deleteDir(); out.mkdirs(); genR.mkdirs()

    // ---- what the framework jar offers ----------------------------------------------------------------------
    def (rc0, dump) = run([AAPT, 'dump', 'resources', FRAMEWORK.path])
    Set<String> fw = [] as Set   // "attr/lStar", "color/white", ...
    dump.eachLine { l -> def m = l =~ /spec resource 0x[0-9a-f]+ android:([a-z]+)\/(\S+):/; if (m.find()) fw << "${m.group(1)}/${m.group(2)}".toString() }

    // ---- 1. sanitized copies of the library resources ---------------------------------------------------------
    def dbf = DocumentBuilderFactory.newInstance(); dbf.namespaceAware = true
    def tf = TransformerFactory.newInstance()
    Map<String, String> macros = [:]
    def fwKnown = { String type, String name -> fw.contains("${type}/${name}".toString()) }
    // a value that points at a framework resource this framework-res.apk lacks (API 30+), e.g. @android:color/system_neutral1_10
    def badRef = { String v ->
        if (v == null) return false
        def m = v.trim() =~ /^[@?]\+?(?:\*)?android:(?:([a-z]+)\/)?([A-Za-z0-9_.]+)$/
        if (!m.matches()) return false
        def type = m.group(1) ?: 'attr'
        !fwKnown(type, m.group(2))
    }
    def expandMacros = { String v -> def s = v; 5.times { s = s.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros[n] ?: all } }; s }
    def kidsOf = { org.w3c.dom.Node n -> def l = n.childNodes; (0..<l.length).collect { l.item(it) } }
    def vLevel = { String dirName -> def m = dirName =~ /-v(\d+)(?:$|-)/; m.find() ? (m.group(1) as int) : 0 }
    int copied = 0, dropped = 0
    def libResDirs = []
    libs.eachWithIndex { lib, i ->
        File res = new File(lib.dir, 'res')
        if (!res.isDirectory()) return
        File dst = new File(out, String.format('libres/%03d-%s/res', i, lib.dir.name))
        // first pass: macros (aapt2 <macro>, used by material) are inlined everywhere
        res.eachFileRecurse { f -> if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
            def t = f.getText('UTF-8'); if (t.contains('<macro')) {
                def doc = dbf.newDocumentBuilder().parse(f)
                def ms = doc.getElementsByTagName('macro'); for (int k = 0; k < ms.length; k++) macros[ms.item(k).getAttribute('name')] = ms.item(k).textContent.trim()
            } } }
        res.eachDir { d ->
            if (vLevel(d.name) > FRAMEWORK_API) { dropped++; return }   // -v31/-v34 resources need a newer framework
            File dd = new File(dst, d.name); dd.mkdirs()
            d.eachFile { f ->
                File target = new File(dd, f.name)
                if (!f.name.endsWith('.xml')) { target.bytes = f.bytes; copied++; return }
                def doc = dbf.newDocumentBuilder().parse(f)
                def root = doc.documentElement
                boolean values = d.name.startsWith('values')
                if (values) {
                    def kids = kidsOf(root)
                    kids.each { n ->
                        if (n.nodeType != org.w3c.dom.Node.ELEMENT_NODE) return
                        def el = n as org.w3c.dom.Element
                        if (el.tagName == 'macro') { root.removeChild(el); return }
                        if (el.tagName == 'id') {   // <id name="x"/> is aapt2-only: <item type="id" name="x"/>
                            def item = doc.createElement('item'); item.setAttribute('type', 'id'); item.setAttribute('name', el.getAttribute('name'))
                            root.replaceChild(item, el); return
                        }
                        if (el.tagName == 'dimen' && el.textContent.trim().endsWith('%')) {   // aapt2 allows fractions in <dimen>
                            def item = doc.createElement('item'); item.setAttribute('type', 'dimen'); item.setAttribute('format', 'fraction')
                            item.setAttribute('name', el.getAttribute('name')); item.textContent = el.textContent.trim()
                            root.replaceChild(item, el); return
                        }
                        if (el.tagName == 'declare-styleable') {
                            def seenAttrs = [] as Set; def as_ = kidsOf(el)
                            as_.each { c -> if (c.nodeType == org.w3c.dom.Node.ELEMENT_NODE && c.tagName == 'attr') {
                                def nm = c.getAttribute('name')
                                if (!seenAttrs.add(nm) || (nm.startsWith('android:') && !fwKnown('attr', nm.substring(8)))) el.removeChild(c)
                                else if (nm.startsWith('android:')) c.removeAttribute('format')   // a framework attr: reference it, do not redefine
                            } }
                        }
                        if (el.tagName == 'style') {
                            def pm = el.getAttribute('parent') =~ /^@?(?:android:style\/|android:)(.+)$/
                            if (pm.matches() && !fwKnown('style', pm.group(1))) el.removeAttribute('parent')
                            def items = kidsOf(el)
                            items.each { c -> if (c.nodeType == org.w3c.dom.Node.ELEMENT_NODE && c.tagName == 'item') {
                                def nm = c.getAttribute('name'); if (c.textContent.contains('@macro/')) c.textContent = expandMacros(c.textContent)
                                if ((nm.startsWith('android:') && !fwKnown('attr', nm.substring(8))) || badRef(c.textContent)) el.removeChild(c)
                            } }
                        } else if (el.tagName != 'declare-styleable' && el.tagName != 'attr' && el.tagName != 'public') {
                            if (el.childNodes.length == 1 && el.textContent.contains('@macro/')) el.textContent = expandMacros(el.textContent)
                            if (badRef(el.textContent)) root.removeChild(el)
                        }
                    }
                } else {
                    // layouts, drawables, colors...: drop android:X attributes and references unknown to this framework
                    def all = doc.getElementsByTagName('*')
                    for (int k = 0; k < all.length; k++) {
                        def el = all.item(k) as org.w3c.dom.Element
                        def at = el.attributes; def names = []
                        for (int a = 0; a < at.length; a++) names << at.item(a)
                        names.each { a ->
                            if (a.value.contains('@macro/')) a.value = expandMacros(a.value)
                            boolean unknownAttr = a.namespaceURI == 'http://schemas.android.com/apk/res/android' && !fwKnown('attr', a.localName)
                            if (unknownAttr || badRef(a.value)) el.removeAttributeNode(a)
                            else if (a.value.startsWith('@id/')) a.value = '@+id/' + a.value.substring(4)   // aapt v1 wants ids declared at first use
                        }
                    }
                }
                def t = tf.newTransformer(); t.setOutputProperty(OutputKeys.ENCODING, 'UTF-8')
                t.transform(new DOMSource(doc), new StreamResult(target))
                copied++
            }
        }
        libResDirs << dst
    }

    // ---- 2. aapt package -------------------------------------------------------------------------------------
    def cmd = [AAPT, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', manifest.path, '-I', FRAMEWORK.path,
               '-F', apk.path, '-J', genR.path, '--output-text-symbols', out.path,
               // the colour editor's libraries read the app's resources through R classes of their own packages
               '--extra-packages', 'app.ijp.segmentation_editor:app.ijp.colorpickerdialog']
    if (appRes.isDirectory()) cmd += ['-S', appRes.path]
    // -Dandroid.libraryResources=false: experiment only, link the app's own resources alone
    boolean withLibs = System.getProperty('android.libraryResources', 'true') != 'false'
    if (withLibs) libResDirs.each { cmd += ['-S', it.path] }
    def (rc, text) = run(cmd)
    if (rc != 0) { log.error(text.readLines().take(60).join('\n')); throw new IllegalStateException("aapt failed ($rc)") }
    log.info("android-resources: ${libResDirs.size()} library res dirs (${copied} files, ${dropped} -vNN dirs above API $FRAMEWORK_API left out) -> ${apk}")

    // ---- 3. library R classes --------------------------------------------------------------------------------
    Map<String, String> ids = [:]            // "string/app_name" -> "0x7f..."
    new File(out, 'R.txt').eachLine { l -> def p = l.split(' ', 4); if (p[0] == 'int' && p[1] != 'styleable') ids["${p[1]}/${p[2]}".toString()] = p[3] }
    // framework attr ids of the SDK the tests run on (android.R$attr in Robolectric's android-all), for styleables
    def androidAll = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }?.file
    Map<String, Integer> fwAttr = [:]
    if (androidAll) new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null).withCloseable { cl ->
        cl.loadClass('android.R$attr').declaredFields.each { fwAttr[it.name] = it.getInt(null) }
    }
    String appPackage = new groovy.xml.XmlSlurper().parse(manifest).'@package'.text()
    def written = [] as Set
    int fake = 0
    libs.each { lib ->
        File rtxt = new File(lib.dir, 'R.txt'); File mf = new File(lib.dir, 'AndroidManifest.xml')
        if (!rtxt.isFile() || rtxt.length() == 0 || !mf.isFile()) return
        String pkg = new groovy.xml.XmlSlurper().parse(mf).'@package'.text()
        if (!pkg || pkg == appPackage || !written.add(pkg)) return
        def types = new TreeMap<String, List<String>>()
        String styleable = null; List<List> entries = null
        def flush = {
            if (styleable == null) return
            // entry -> attr id; then sort by id (the order obtainStyledAttributes needs) and number them
            def withIds = entries.collect { e ->
                String attr = e.substring(styleable.length() + 1)
                Integer id = attr.startsWith('android_') ? fwAttr[attr.substring(8)] : (ids["attr/$attr".toString()] ? Integer.decode(ids["attr/$attr".toString()]) : null)
                [e, id == null ? 0 : id]
            }.sort { a, b -> Integer.compareUnsigned(a[1], b[1]) }
            types.computeIfAbsent('styleable') { [] } << "    public static int[] ${styleable} = { ${withIds.collect { String.format('0x%08x', it[1]) }.join(', ')} };".toString()
            withIds.eachWithIndex { e, i -> types['styleable'] << "    public static int ${e[0]} = $i;".toString() }
            styleable = null
        }
        rtxt.eachLine { l ->
            def p = l.split(' ', 4)
            if (p.length < 3) return
            if (p[0] == 'int[]') { flush(); styleable = p[2]; entries = []; return }
            if (p[1] == 'styleable') { if (styleable && p[2].startsWith(styleable + '_')) entries << p[2]; return }
            flush()
            String v = ids["${p[1]}/${p[2]}".toString()] ?: String.format('0x%08x', 0x7f7f0000 + (fake++))   // absent from this table (e.g. only in -v31): unique, never resolvable
            types.computeIfAbsent(p[1]) { [] } << "    public static int ${p[2]} = ${v};".toString()
        }
        flush()
        def src = new StringBuilder("package ${pkg};\n\n/** Generated from ${lib.id} R.txt with this app's resource ids. */\n@SuppressWarnings(\"all\")\npublic final class R {\n")
        types.each { type, fields ->
            src << "  public static final class ${type} {\n"
            if (type == 'styleable' && fields.size() > 2000) {   // keep <clinit> under the 64 KB method limit
                def arrays = fields.findAll { it.contains('int[]') }; def rest = fields - arrays
                rest.each { src << it << '\n' }
                arrays.collect { it.replace(' = {', ';//') }.each { src << it.substring(0, it.indexOf(';//') + 1) << '\n' }
                arrays.collate(300).eachWithIndex { chunk, ci ->
                    src << "    private static void init${ci}() {\n"
                    chunk.each { a -> def n = (a =~ /int\[\] (\S+) = \{(.*)\};/); n.find(); src << "      ${n.group(1)} = new int[] {${n.group(2)}};\n" }
                    src << "    }\n"
                }
                src << "    static {\n" << (0..<(arrays.size() + 299).intdiv(300)).collect { "      init${it}();" }.join('\n') << "\n    }\n"
            } else fields.each { src << it << '\n' }
            src << "  }\n"
        }
        src << "}\n"
        File f = new File(genR, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs(); f.text = src.toString()
    }
    log.info("android-resources: R classes for ${written.size()} library packages -> ${genR}")
    stamp.text = "${newest} ${libs.size()}"
} else {
    log.info('android-resources: up to date')
}
project.addCompileSourceRoot(genR.path)

// ---- 4. Robolectric: binary resources from this apk ------------------------------------------------------------
File cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
String appPackage = new groovy.xml.XmlSlurper().parse(manifest).'@package'.text()
def props = new Properties()
props['android_resource_apk'] = apk.path
props['android_merged_manifest'] = manifest.path
props['android_custom_package'] = appPackage
cfg.withWriter('UTF-8') { props.store(it, 'written by build/android-resources.groovy') }
