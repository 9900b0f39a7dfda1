/*
 * Stand-in for the JDK 8 doclet API's launcher (com.sun.tools.javadoc.Main), which left the JDK in
 * Java 13. It parses the package's sources with the JDK's own compiler tree API, fills the
 * com.sun.javadoc stand-in and hands it to the doclet's static start(RootDoc).
 */
package com.sun.tools.javadoc;

import com.sun.javadoc.AnnotationDesc;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Parameter;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.Type;
import com.sun.source.tree.AnnotationTree;
import com.sun.source.tree.AssignmentTree;
import com.sun.source.tree.ClassTree;
import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.ExpressionTree;
import com.sun.source.tree.MethodTree;
import com.sun.source.tree.ModifiersTree;
import com.sun.source.tree.Tree;
import com.sun.source.tree.VariableTree;
import com.sun.source.util.DocTrees;
import com.sun.source.util.JavacTask;
import com.sun.source.util.SourcePositions;
import com.sun.source.util.TreePath;

import javax.lang.model.element.Modifier;
import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class Main {

    private final DocTrees trees;
    private final SourcePositions positions;
    private CompilationUnitTree unit;
    private CharSequence source;

    private Main(JavacTask task) {
        this.trees = DocTrees.instance(task);
        this.positions = trees.getSourcePositions();
    }

    /**
     * Reads -doclet, -encoding, -sourcepath (path-separated folders) and the package name; other
     * options are ignored. Returns 0 once the doclet has run, 1 when the package has no sources.
     */
    public static int execute(String... args) {
        // Unlike javadoc, which consumes the value of options such as -classpath, this loop steps
        // over only the values of its three options, so in "-classpath lib x.y" the word lib is
        // taken as the package until x.y replaces it; only the last plain argument is kept, where
        // javadoc accepts several packages.
        String doclet = null, encoding = "utf-8", sourcepath = ".", packagename = "";
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-doclet")) {
                doclet = args[++i];
            } else if (args[i].equals("-encoding")) {
                encoding = args[++i];
            } else if (args[i].equals("-sourcepath")) {
                sourcepath = args[++i];
            } else if (!args[i].startsWith("-")) {
                packagename = args[i];
            }
        }

        List<File> files = new ArrayList<File>();
        for (String dir : sourcepath.split(File.pathSeparator)) {
            File[] found = new File(dir, packagename.replace('.', File.separatorChar)).listFiles((d, n) -> n.endsWith(".java"));
            if (found != null) {
                files.addAll(Arrays.asList(found));
            }
        }
        if (files.isEmpty()) {
            System.err.println("javadoc: error - No source files for package " + packagename);
            return 1;
        }
        Collections.sort(files);

        try {
            JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
            StandardJavaFileManager fm = compiler.getStandardFileManager(null, null, Charset.forName(encoding));
            // Parse only: the sources' imports need not be on the classpath.
            JavacTask task = (JavacTask) compiler.getTask(null, fm, d -> { }, Arrays.asList("-proc:none"), null,
                    fm.getJavaFileObjectsFromFiles(files));
            Main main = new Main(task);
            List<ClassDoc> classes = new ArrayList<ClassDoc>();
            for (CompilationUnitTree unit : task.parse()) {
                main.unit = unit;
                main.source = unit.getSourceFile().getCharContent(true);
                for (Tree decl : unit.getTypeDecls()) {
                    // Only public top-level types go in, with no nested classes, whereas javadoc's
                    // RootDoc.classes() also lists the nested classes it documents.
                    if (decl instanceof ClassTree && ((ClassTree) decl).getModifiers().getFlags().contains(Modifier.PUBLIC)) {
                        classes.add(main.classDoc((ClassTree) decl));
                    }
                }
            }
            RootDoc root = new RootDoc(classes.toArray(new ClassDoc[0]));
            // The doclet's boolean result is dropped and 0 is returned, while javadoc gives a
            // failing status when start returns false; an exception thrown inside start arrives
            // wrapped in InvocationTargetException and ends in 1.
            Class.forName(doclet, true, Thread.currentThread().getContextClassLoader()).getMethod("start", RootDoc.class).invoke(null, root);
            return 0;
        } catch (IOException | ReflectiveOperationException e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Public and protected methods (every non-private one in an interface) and every field.
     */
    private ClassDoc classDoc(ClassTree c) {
        boolean isInterface = c.getKind() == Tree.Kind.INTERFACE || c.getKind() == Tree.Kind.ANNOTATION_TYPE;
        List<MethodDoc> methods = new ArrayList<MethodDoc>();
        List<FieldDoc> fields = new ArrayList<FieldDoc>();
        for (Tree member : c.getMembers()) {
            if (member instanceof MethodTree) {
                MethodTree m = (MethodTree) member;
                Set<Modifier> flags = m.getModifiers().getFlags();
                boolean visible = flags.contains(Modifier.PUBLIC) || flags.contains(Modifier.PROTECTED)
                        || (isInterface && !flags.contains(Modifier.PRIVATE));
                if (m.getReturnType() == null || !visible) {
                    continue;
                }
                List<Parameter> params = new ArrayList<Parameter>();
                for (VariableTree p : m.getParameters()) {
                    params.add(new Parameter(p.getName().toString(), p.getType().toString(), annotations(p.getModifiers())));
                }
                methods.add(new MethodDoc(m.getName().toString(), comment(m), annotations(m.getModifiers()),
                        new Type(m.getReturnType().toString()), params.toArray(new Parameter[0])));
            } else if (member instanceof VariableTree) {
                VariableTree f = (VariableTree) member;
                fields.add(new FieldDoc(f.getName().toString(), comment(f), annotations(f.getModifiers()), new Type(f.getType().toString())));
            }
        }
        return new ClassDoc(c.getSimpleName().toString(), comment(c), annotations(c.getModifiers()),
                methods.toArray(new MethodDoc[0]), fields.toArray(new FieldDoc[0]));
    }

    private AnnotationDesc[] annotations(ModifiersTree modifiers) {
        List<AnnotationDesc> list = new ArrayList<AnnotationDesc>();
        for (AnnotationTree a : modifiers.getAnnotations()) {
            String type = text(a.getAnnotationType());
            List<AnnotationDesc.ElementValuePair> pairs = new ArrayList<AnnotationDesc.ElementValuePair>();
            for (ExpressionTree arg : a.getArguments()) {
                String element = "value";
                ExpressionTree value = arg;
                if (arg instanceof AssignmentTree) {
                    element = ((AssignmentTree) arg).getVariable().toString();
                    value = ((AssignmentTree) arg).getExpression();
                }
                pairs.add(new AnnotationDesc.ElementValuePair(type + "." + element + "()", text(value)));
            }
            list.add(new AnnotationDesc(text(a), pairs.toArray(new AnnotationDesc.ElementValuePair[0])));
        }
        return list.toArray(new AnnotationDesc[0]);
    }

    /**
     * The doc comment's text, leading stars gone, up to its first block tag (@param, @return...).
     */
    private String comment(Tree tree) {
        String text = trees.getDocComment(TreePath.getPath(unit, tree));
        if (text == null) {
            return "";
        }
        return text.split("(?m)^\\s*@", 2)[0].trim();
    }

    private String text(Tree tree) {
        return source.subSequence((int) positions.getStartPosition(unit, tree), (int) positions.getEndPosition(unit, tree)).toString();
    }
}
