package unnamed;

/** The expanded style: the whole text. */
public final class LongText {
    public CharSequence text;
}
