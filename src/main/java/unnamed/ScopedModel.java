package unnamed;

public class ScopedModel {}
