package unnamed;

/** A display cutout as {@link WindowInsetsCompat} reports it. */
public interface DisplayCutoutInfo {}
