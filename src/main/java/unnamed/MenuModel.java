package unnamed;

/** A menu whose selections and mode changes are passed to a {@link MenuCallback}. */
public interface MenuModel {}
