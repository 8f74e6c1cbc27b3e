/*
 * Generates the NameBinding and NameBindingImpl Java sources for each layout whose root carries a
 * layout/NAME_0 tag. main lists the layouts and collect assigns a slot to each bound element.
 * abstractClass and implClass then render the classes as text, and Imports decides which types are
 * written by their simple name. Unlike the data-binding compiler, the generated classes hold no
 * layout variables or binding expressions. As a result, setVariable assigns nothing, and
 * executeBindings and the dirty flags only concern included bindings.
 */
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the data-binding compiler (androidx.databinding:databinding-compiler, not served).
 * It reads each layout in res/layout whose root is tagged "layout/NAME_0" and writes, in the form
 * of the existing generated classes, the NameBinding (abstract, one public field per view with an
 * id and per include) and NameBindingImpl (finds the views with mapBindings) that the source tree
 * does not already hold. An Impl for an abstract class of the tree passes its constructor
 * arguments in that class's parameter order.
 *
 * Slots: 0 is the root, N a view tagged "binding_N" (the parent of includes), then the includes,
 * then the views with ids, each in document order. tools:alias="a b" on a view or include adds
 * fields of those names for the same view.
 *
 * Usage: java BindingCompiler.java RES_LAYOUT_DIR SRC_JAVA_DIR OUT_DIR APP_PACKAGE
 */
public class BindingCompiler {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final String TOOLS = "http://schemas.android.com/tools";
    static final Pattern LAYOUT_TAG = Pattern.compile("layout/(\\w+)_0");
    static final Pattern BINDING_TAG = Pattern.compile("binding_(\\d+)");

    /** One bound element of a layout: the root, a tagged view, an include or a view with an id. */
    static class Bound {
        String type;         // view class (qualified) or binding class (simple) of an include
        String field;        // public field name; null: a private mboundViewN
        List<String> aliases = new ArrayList<>();
        String idName;       // R.id name, for views found by id
        String include;      // layout name of an include
        int slot;
        int parentSlot;      // for includes
    }

    public static void main(String[] args) throws Exception {
        Path layoutDir = Path.of(args[0]);
        Path srcDir = Path.of(args[1]);
        Path outDir = Path.of(args[2]);
        String appPackage = args[3];
        String pkg = appPackage + ".databinding";
        Path pkgSrc = srcDir.resolve(pkg.replace('.', '/'));
        Path pkgOut = outDir.resolve(pkg.replace('.', '/'));
        if (Files.exists(outDir)) {
            try (Stream<Path> old = Files.walk(outDir)) {
                old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        Files.createDirectories(pkgOut);
        DocumentBuilderFactory xml = DocumentBuilderFactory.newDefaultInstance();
        xml.setNamespaceAware(true);
        File[] files = layoutDir.toFile().listFiles((d, n) -> n.endsWith(".xml"));
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        int written = 0;
        for (File file : files) {
            String name = file.getName().substring(0, file.getName().length() - 4);
            Element root = xml.newDocumentBuilder().parse(file).getDocumentElement();
            // Only layout files whose root already carries the tag layout/NAME_0 are read here.
            // The data-binding compiler instead reads layouts wrapped in a layout element and
            // writes such tags itself.
            Matcher tag = LAYOUT_TAG.matcher(root.getAttributeNS(ANDROID, "tag"));
            if (!tag.matches()) {
                continue;
            }
            if (!tag.group(1).equals(name)) {
                throw new IllegalStateException(file + ": root tag names " + tag.group(1));
            }
            String binding = className(name) + "Binding";
            List<Bound> bound = collect(root, file);
            // Unlike the data-binding compiler, which generates every binding class, this one
            // leaves out any NameBinding or NameBindingImpl already present in the source tree.
            boolean hasAbstract = Files.exists(pkgSrc.resolve(binding + ".java"));
            if (!hasAbstract) {
                write(pkgOut.resolve(binding + ".java"), abstractClass(pkg, binding, bound));
                written++;
            }
            if (!Files.exists(pkgSrc.resolve(binding + "Impl.java"))) {
                List<String> order = hasAbstract
                        ? constructorOrder(pkgSrc.resolve(binding + ".java"), binding)
                        : fieldOrder(bound);
                write(pkgOut.resolve(binding + "Impl.java"),
                        implClass(pkg, appPackage, binding, bound, order, file));
                written++;
            }
        }
        System.out.println("BindingCompiler: " + written + " classes in " + outDir);
    }

    static List<Bound> collect(Element root, File file) {
        List<Element> elements = new ArrayList<>();
        walk(root, elements);
        Map<Element, Bound> slots = new LinkedHashMap<>();
        Bound rootBound = view(root, 0);
        slots.put(root, rootBound);
        int next = 1;
        for (Element e : elements) {
            Matcher m = BINDING_TAG.matcher(e.getAttributeNS(ANDROID, "tag"));
            if (e != root && m.matches()) {
                Bound b = view(e, Integer.parseInt(m.group(1)));
                slots.put(e, b);
                next = Math.max(next, b.slot + 1);
            }
        }
        for (Element e : elements) {
            if (e.getTagName().equals("include")) {
                Bound parent = slots.get((Element) e.getParentNode());
                if (parent == null) {
                    throw new IllegalStateException(file + ": include of " + e.getAttribute("layout")
                            + " under a view that is neither the root nor tagged binding_N");
                }
                Bound b = new Bound();
                b.include = e.getAttribute("layout").replace("@layout/", "");
                b.type = className(b.include) + "Binding";
                b.field = fieldName(idName(e), null);
                b.slot = next++;
                b.parentSlot = parent.slot;
                aliases(e, b);
                slots.put(e, b);
            }
        }
        for (Element e : elements) {
            if (!slots.containsKey(e) && idName(e) != null) {
                Bound b = view(e, next++);
                b.idName = idName(e);
                slots.put(e, b);
            }
        }
        List<Bound> result = new ArrayList<>(slots.values());
        result.sort(Comparator.comparingInt(b -> b.slot));
        // tv_name beside tvName: the converted name steps back to the id
        Map<String, Integer> seen = new HashMap<>();
        for (Bound b : result) {
            // The field names counted here include only converted ids and include ids, not
            // aliases. A name seen a second time reverts to its raw id when it has one. For
            // example, tv_name after an id tvName gives the field tv_name, while the earlier
            // tvName keeps its name.
            if (b.field != null && seen.merge(b.field, 1, Integer::sum) > 1 && b.idName != null) {
                b.field = b.idName;
            }
        }
        return result;
    }

    static void walk(Element e, List<Element> out) {
        out.add(e);
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                walk((Element) n, out);
            }
        }
    }

    static Bound view(Element e, int slot) {
        Bound b = new Bound();
        b.type = viewClass(e.getTagName());
        b.field = idName(e) == null ? null : fieldName(idName(e), null);
        b.slot = slot;
        aliases(e, b);
        return b;
    }

    static void aliases(Element e, Bound b) {
        // tools:alias is read only by this tool. The data-binding compiler gives each id exactly
        // one field and has no way to add extra names for the same view.
        String alias = e.getAttributeNS(TOOLS, "alias").trim();
        if (!alias.isEmpty()) {
            b.aliases.addAll(Arrays.asList(alias.split("[\\s,]+")));
        }
    }

    static String idName(Element e) {
        String id = e.getAttributeNS(ANDROID, "id");
        return id.isEmpty() ? null : id.substring(id.indexOf('/') + 1);
    }

    static String viewClass(String tag) {
        if (tag.contains(".")) {
            return tag;
        }
        switch (tag) {
            // ViewStub maps to android.view.ViewStub here. The data-binding compiler types the
            // field of a ViewStub with an id as ViewStubProxy instead.
            case "View": case "ViewGroup": case "ViewStub": case "SurfaceView": case "TextureView":
                return "android.view." + tag;
            case "WebView":
                return "android.webkit." + tag;
            default:
                return "android.widget." + tag;
        }
    }

    /** layout_bottom_one_1 -> LayoutBottomOne1 */
    static String className(String layout) {
        StringBuilder sb = new StringBuilder();
        for (String part : layout.split("_")) {
            if (!part.isEmpty()) {
                sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return sb.toString();
    }

    /** tv_bar_hint -> tvBarHint; an id without underscores is the field name as it is. */
    static String fieldName(String id, String fallback) {
        if (id == null) {
            return fallback;
        }
        if (id.indexOf('_') < 0) {
            return id;
        }
        String c = className(id);
        return c.isEmpty() ? id : Character.toLowerCase(c.charAt(0)) + c.substring(1);
    }

    static String simple(String type) {
        return type.substring(type.lastIndexOf('.') + 1);
    }

    static List<String> fieldOrder(List<Bound> bound) {
        TreeSet<String> names = new TreeSet<>();
        for (Bound b : bound) {
            if (b.field != null) {
                names.add(b.field);
            }
        }
        return new ArrayList<>(names);
    }

    static Map<String, Bound> byField(List<Bound> bound) {
        Map<String, Bound> map = new HashMap<>();
        for (Bound b : bound) {
            if (b.field != null) {
                map.put(b.field, b);
            }
            for (String alias : b.aliases) {
                map.put(alias, b);
            }
        }
        return map;
    }

    /** The parameter names of the tree's abstract constructor, after the three leading ones. */
    static List<String> constructorOrder(Path abstractFile, String binding) throws IOException {
        String src = Files.readString(abstractFile, StandardCharsets.UTF_8);
        Matcher m = Pattern.compile(binding + "\\s*\\(([^)]*)\\)\\s*\\{").matcher(src);
        if (!m.find()) {
            throw new IllegalStateException(abstractFile + ": no constructor");
        }
        List<String> names = new ArrayList<>();
        String[] params = m.group(1).trim().split(",");
        for (int i = 3; i < params.length; i++) {
            String[] words = params[i].trim().split("\\s+");
            names.add(words[words.length - 1]);
        }
        return names;
    }

    static String abstractClass(String pkg, String binding, List<Bound> bound) {
        Map<String, Bound> fields = new TreeMap<>(byField(bound));
        List<String> params = fieldOrder(bound);
        Imports imports = new Imports(pkg);
        imports.add("android.view.View");
        imports.add("androidx.annotation.NonNull");
        imports.add("androidx.databinding.ViewDataBinding");
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Bound> f : fields.entrySet()) {
            body.append("  @NonNull\n  public final ").append(imports.use(typeOf(f.getValue(), pkg)))
                    .append(' ').append(f.getKey()).append(";\n\n");
        }
        body.append("  protected ").append(binding)
                .append("(Object _bindingComponent, View _root, int _localFieldCount");
        for (String p : params) {
            body.append(",\n      ").append(imports.use(typeOf(fields.get(p), pkg))).append(' ').append(p);
        }
        body.append(") {\n    super(_bindingComponent, _root, _localFieldCount);\n");
        for (String p : params) {
            Bound b = fields.get(p);
            body.append("    this.").append(p).append(" = ").append(p).append(";\n");
            if (b.include != null) {
                body.append("    setContainedBinding(this.").append(p).append(");\n");
            }
            for (String alias : b.aliases) {
                body.append("    this.").append(alias).append(" = ").append(p).append(";\n");
            }
        }
        body.append("  }\n}\n");
        return "package " + pkg + ";\n\n" + imports + "\npublic abstract class " + binding
                + " extends ViewDataBinding {\n" + body;
    }

    static String typeOf(Bound b, String pkg) {
        return b.include != null ? pkg + "." + b.type : b.type;
    }

    static String implClass(String pkg, String appPackage, String binding, List<Bound> bound,
            List<String> order, File file) {
        Map<String, Bound> fields = byField(bound);
        List<Bound> includes = new ArrayList<>();
        List<Bound> ids = new ArrayList<>();
        List<Bound> privateViews = new ArrayList<>();
        for (Bound b : bound) {
            if (b.include != null) {
                includes.add(b);
            } else if (b.idName != null) {
                ids.add(b);
            }
            if (b.field == null) {
                privateViews.add(b);
            }
        }
        int count = bound.get(bound.size() - 1).slot + 1;
        String impl = binding + "Impl";
        Imports imports = new Imports(pkg);
        imports.add("android.util.SparseIntArray");
        imports.add("android.view.View");
        imports.add("androidx.annotation.NonNull");
        imports.add("androidx.annotation.Nullable");
        imports.add("androidx.databinding.DataBindingComponent");
        imports.add("androidx.databinding.ViewDataBinding");
        if (!includes.isEmpty() || !ids.isEmpty()) {
            imports.add(appPackage + ".R");
        }
        StringBuilder s = new StringBuilder();
        s.append("    @Nullable\n    private static final ViewDataBinding.IncludedLayouts sIncludes;\n")
                .append("    @Nullable\n    private static final SparseIntArray sViewsWithIds;\n")
                .append("    static {\n");
        if (includes.isEmpty()) {
            s.append("        sIncludes = null;\n");
        } else {
            s.append("        sIncludes = new ViewDataBinding.IncludedLayouts(").append(count).append(");\n");
            Map<Integer, List<Bound>> byParent = new TreeMap<>();
            for (Bound b : includes) {
                byParent.computeIfAbsent(b.parentSlot, k -> new ArrayList<>()).add(b);
            }
            for (Map.Entry<Integer, List<Bound>> e : byParent.entrySet()) {
                List<String> names = new ArrayList<>();
                List<String> slots = new ArrayList<>();
                List<String> layouts = new ArrayList<>();
                for (Bound b : e.getValue()) {
                    names.add('"' + b.include + '"');
                    slots.add(String.valueOf(b.slot));
                    layouts.add("R.layout." + b.include);
                }
                s.append("        sIncludes.setIncludes(").append(e.getKey()).append(", \n")
                        .append("            new String[] {").append(String.join(", ", names)).append("},\n")
                        .append("            new int[] {").append(String.join(", ", slots)).append("},\n")
                        .append("            new int[] {").append(String.join(", ", layouts)).append("});\n");
            }
        }
        if (ids.isEmpty()) {
            s.append("        sViewsWithIds = null;\n");
        } else {
            s.append("        sViewsWithIds = new SparseIntArray();\n");
            for (Bound b : ids) {
                s.append("        sViewsWithIds.put(R.id.").append(b.idName).append(", ").append(b.slot).append(");\n");
            }
        }
        s.append("    }\n    // views\n");
        for (Bound b : privateViews) {
            s.append("    @NonNull\n    private final ").append(imports.use(typeOf(b, pkg)))
                    .append(' ').append(privateName(b)).append(";\n");
        }
        s.append("    // variables\n    // values\n    // listeners\n    // Inverse Binding Event Handlers\n\n");
        s.append("    public ").append(impl).append("(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {\n")
                .append("        this(bindingComponent, root, mapBindings(bindingComponent, root, ").append(count)
                .append(", sIncludes, sViewsWithIds));\n    }\n");
        s.append("    private ").append(impl).append("(DataBindingComponent bindingComponent, View root, Object[] bindings) {\n")
                .append("        super(bindingComponent, root, ").append(includes.size()).append('\n');
        for (String name : order) {
            Bound b = fields.get(name);
            if (b == null) {
                throw new IllegalStateException(file + ": no view or include for field " + name);
            }
            s.append("            , (").append(typeOf(b, pkg)).append(") bindings[").append(b.slot).append("]\n");
        }
        s.append("            );\n");
        for (Bound b : bound) {
            if (privateViews.contains(b)) {
                s.append("        this.").append(privateName(b)).append(" = (").append(typeOf(b, pkg))
                        .append(") bindings[").append(b.slot).append("];\n");
                if (b.include == null) {
                    s.append("        this.").append(privateName(b)).append(".setTag(null);\n");
                }
            } else if (b.include == null && b.idName == null) {
                s.append("        this.").append(b.field).append(".setTag(null);\n");
            }
        }
        for (Bound b : includes) {
            if (privateViews.contains(b)) {
                s.append("        setContainedBinding(this.").append(privateName(b)).append(");\n");
            }
        }
        s.append("        setRootTag(root);\n        // listeners\n        invalidateAll();\n    }\n\n");
        // With no includes, mDirtyFlags is reset to 0x1. With n includes, bit i is the flag of
        // include i and bit n is the final flag. For example, two includes give flags 0x1 and 0x2,
        // and invalidateAll sets 0x4.
        long all = 1L << includes.size();
        s.append("    @Override\n    public void invalidateAll() {\n        synchronized(this) {\n")
                .append("                mDirtyFlags = 0x").append(Long.toHexString(all)).append("L;\n        }\n");
        for (Bound b : includes) {
            s.append("        ").append(includeRef(b)).append(".invalidateAll();\n");
        }
        s.append("        requestRebind();\n    }\n\n");
        s.append("    @Override\n    public boolean hasPendingBindings() {\n        synchronized(this) {\n")
                .append("            if (mDirtyFlags != 0) {\n                return true;\n            }\n        }\n");
        for (Bound b : includes) {
            s.append("        if (").append(includeRef(b)).append(".hasPendingBindings()) {\n")
                    .append("            return true;\n        }\n");
        }
        s.append("        return false;\n    }\n\n");
        // Every variable id is accepted, because the generated binding has no variables to set.
        s.append("    @Override\n    public boolean setVariable(int variableId, @Nullable Object variable)  {\n")
                .append("        boolean variableSet = true;\n            return variableSet;\n    }\n\n");
        if (!includes.isEmpty()) {
            imports.add("androidx.lifecycle.LifecycleOwner");
            imports.add(appPackage + ".BR");
            s.append("    @Override\n    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {\n")
                    .append("        super.setLifecycleOwner(lifecycleOwner);\n");
            for (Bound b : includes) {
                s.append("        ").append(includeRef(b)).append(".setLifecycleOwner(lifecycleOwner);\n");
            }
            s.append("    }\n\n");
        }
        s.append("    @Override\n    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {\n");
        if (!includes.isEmpty()) {
            s.append("        switch (localFieldId) {\n");
            for (int i = 0; i < includes.size(); i++) {
                Bound b = includes.get(i);
                s.append("            case ").append(i).append(" :\n                return onChange")
                        .append(className(includeRef(b))).append("((").append(b.type).append(") object, fieldId);\n");
            }
            s.append("        }\n");
        }
        s.append("        return false;\n    }\n");
        for (int i = 0; i < includes.size(); i++) {
            Bound b = includes.get(i);
            String ref = includeRef(b);
            s.append("    private boolean onChange").append(className(ref)).append('(').append(b.type)
                    .append(' ').append(className(ref)).append(", int fieldId) {\n")
                    .append("        if (fieldId == BR._all) {\n            synchronized(this) {\n")
                    .append("                    mDirtyFlags |= 0x").append(Long.toHexString(1L << i)).append("L;\n")
                    .append("            }\n            return true;\n        }\n        return false;\n    }\n");
        }
        // The generated executeBindings only clears the flags and runs the included bindings. A
        // layout's own binding expressions are never evaluated, unlike in classes from the
        // data-binding compiler.
        s.append("\n    @Override\n    protected void executeBindings() {\n        synchronized(this) {\n")
                .append("            mDirtyFlags = 0;\n        }\n        // batch finished\n");
        for (Bound b : includes) {
            s.append("        executeBindingsOn(").append(includeRef(b)).append(");\n");
        }
        s.append("    }\n    // Listener Stub Implementations\n    // callback impls\n    // dirty flag\n")
                .append("    private  long mDirtyFlags = 0xffffffffffffffffL;\n    /* flag mapping\n");
        for (int i = 0; i < includes.size(); i++) {
            s.append("        flag ").append(i).append(" (0x").append(Long.toHexString(1L << i)).append("L): ")
                    .append(includeRef(includes.get(i))).append('\n');
        }
        s.append("        flag ").append(includes.size()).append(" (0x").append(Long.toHexString(all))
                .append("L): null\n    flag mapping end*/\n    //end\n}\n");
        return "package " + pkg + ";\n\n" + imports + "\npublic class " + impl + " extends " + binding
                + "  {\n\n" + s;
    }

    static String privateName(Bound b) {
        return "mboundView" + b.slot;
    }

    static String includeRef(Bound b) {
        return b.field != null ? b.field : privateName(b);
    }

    static void write(Path path, String text) throws IOException {
        Files.writeString(path, text, StandardCharsets.UTF_8);
    }

    /** Imports by simple name; a type whose simple name is taken stays qualified. */
    static class Imports {
        final String pkg;
        final Map<String, String> bySimple = new TreeMap<>();

        Imports(String pkg) {
            this.pkg = pkg;
        }

        void add(String type) {
            use(type);
        }

        String use(String type) {
            String simple = simple(type);
            String known = bySimple.putIfAbsent(simple, type);
            return known == null || known.equals(type) ? simple : type;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (String type : new TreeSet<>(bySimple.values())) {
                if (!type.startsWith("java.lang.") && !type.substring(0, type.lastIndexOf('.')).equals(pkg)) {
                    sb.append("import ").append(type).append(";\n");
                }
            }
            return sb.toString();
        }
    }
}
