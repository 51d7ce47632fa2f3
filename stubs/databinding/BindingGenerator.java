// Stand-in for the Android data-binding compiler: writes one com.evmetra.scanning.databinding.*Binding
// class per layout, with a public final field per view that has an android:id, typed by the view's tag.
// Run at generate-sources: java BindingGenerator.java <layout folder> <output source folder>
import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindingGenerator {
    private static final String PACKAGE = "com.evmetra.scanning.databinding";

    public static void main(String[] args) throws Exception {
        File out = new File(args[1], PACKAGE.replace('.', '/'));
        out.mkdirs();
        Pattern view = Pattern.compile("<([\\w.]+)[^<>]*?android:id=\"@\\+id/(\\w+)\"");
        // Every file in the layout folder gets a binding here, while the data-binding compiler
        // generates one only for layouts wrapped in a <layout> root tag.
        for (File layout : new File(args[0]).listFiles()) {
            String name = camel(layout.getName().replace(".xml", ""), true) + "Binding";
            StringBuilder fields = new StringBuilder(), finds = new StringBuilder();
            Matcher m = view.matcher(Files.readString(layout.toPath()));
            while (m.find()) {
                String tag = m.group(1);
                String type = tag.contains(".") ? tag : ("View".equals(tag) ? "android.view." : "android.widget.") + tag;
                String field = camel(m.group(2), false);
                fields.append("    public final ").append(type).append(' ').append(field).append(";\n");
                finds.append("        ").append(field).append(" = root.findViewById(com.evmetra.scanning.R.id.")
                        .append(m.group(2)).append(");\n");
            }
            Files.writeString(new File(out, name + ".java").toPath(), "package " + PACKAGE + ";\n\npublic class " + name
                    + " extends androidx.databinding.ViewDataBinding {\n" + fields + "\n    public " + name
                    + "(android.view.View root) {\n        super(root);\n" + finds + "    }\n}\n");
        }
    }

    private static String camel(String name, boolean upperFirst) {
        StringBuilder sb = new StringBuilder();
        boolean upper = upperFirst;
        for (char c : name.toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                sb.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return sb.toString();
    }
}
