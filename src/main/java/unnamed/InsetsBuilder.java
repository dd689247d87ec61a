package unnamed;

public class InsetsBuilder {
    public InsetsSnapshot build() {
        return new InsetsSnapshot(null);
    }
}
