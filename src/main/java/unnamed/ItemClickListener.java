package unnamed;

/** Marks a holder that a menu hands its item clicks to. */
public interface ItemClickListener {}
