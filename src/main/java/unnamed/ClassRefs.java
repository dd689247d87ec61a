package unnamed;

public final class ClassRefs {
    public static KotlinClassRef kotlinClassOf(Class c) {
        return new KotlinClassRef(c);
    }
}
