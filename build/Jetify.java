/*
 * Rewrites old support-library type names inside compiled class files, in place. main walks each
 * directory argument and passes every .class file's bytes to rewrite. It writes the result back
 * only when rewrite returns non-null. rewrite copies the header and the constant pool entry by
 * entry and applies MAP to every UTF-8 entry, then copies the rest of the file unchanged.
 */
import java.io.*;
import java.nio.file.*;

/**
 * Rewrites the old support-library class names in a library's class files to their androidx names
 * (what Android's jetifier does in a Gradle build). Usage: java build/Jetify.java DIR...
 */
public class Jetify {
    /**
     * Each rule is applied in this order to every matching substring, so a specific name must come
     * before its package prefix. ViewPager becomes androidx/viewpager/widget/ViewPager first, and
     * the later android/support/v4/view/ rule then no longer matches it.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        for (String dir : args) {
            try (var files = Files.walk(Paths.get(dir))) {
                // Casting to Iterable lets a plain loop run over the stream, so an IOException
                // from reading or writing leaves main directly instead of needing a lambda
                // wrapper.
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    byte[] in = Files.readAllBytes(p);
                    byte[] out = rewrite(in);
                    if (out != null) Files.write(p, out);
                }
            }
        }
    }

    static byte[] rewrite(byte[] cls) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(cls));
        ByteArrayOutputStream buf = new ByteArrayOutputStream(cls.length + 256);
        DataOutputStream out = new DataOutputStream(buf);
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        // Pool indices run from 1 to count-1. Entries are copied one for one, so every index used
        // later in the file stays valid.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    String s = in.readUTF(), t = s;
                    for (String[] m : MAP) t = t.replace(m[0], m[1]);
                    changed |= !t.equals(s);
                    out.writeUTF(t);
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                case 5: case 6:
                    out.writeLong(in.readLong());
                    // Long and double constants take two pool slots, so the index skips the unused
                    // second one.
                    i++;
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                default:
                    throw new IOException("unknown constant pool tag " + tag);
            }
        }
        // Null tells main to leave the file untouched. The rest of the file refers to the pool
        // only by index, so it is copied byte for byte.
        if (!changed) return null;
        in.transferTo(out);
        return buf.toByteArray();
    }
}
