package unnamed;

public final class ClassNames {
    public static String kotlinNameFor(String javaName) {
        return KotlinClassRef.CLASS_NAMES.get(javaName);
    }
}
