package unnamed;

/** A message a {@link MessageSchema} writes. */
public interface ProtoMessage {}
