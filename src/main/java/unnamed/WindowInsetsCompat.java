/*
 * Holds one InsetsSnapshot and answers every query with empty defaults: no insets, not round, not
 * consumed, no cutout, and setters that do nothing. CONSUMED is built once per process, using the
 * builder that matches the device API level.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Objects;

public class WindowInsetsCompat {
    public static final InsetsSnapshot CONSUMED;
    public final InsetsSnapshot insets;

    static {
        int sdk = Build.VERSION.SDK_INT;
        // The builder chain ends at the stable insets of the consumed insets. inset returns this
        // shared value whatever arguments it is given.
        CONSUMED = (sdk >= 30 ? new InsetsBuilderApi30() : sdk >= 29 ? new InsetsBuilderApi29() : new InsetsBuilder()).build().impl.getInsetsValue().impl.getConsumedInsets().impl.getStableInsets();
    }

    public WindowInsetsCompat(InsetsSnapshot insets) {
        this.insets = insets;
    }
    /**
     * The insets value, consumed insets and stable insets all return the same wrapped snapshot.
     */
    public InsetsSnapshot getInsetsValue() {
        return this.insets;
    }
    public InsetsSnapshot getConsumedInsets() {
        return this.insets;
    }
    public InsetsSnapshot getStableInsets() {
        return this.insets;
    }

    public void attachTo(View view) {}

    public DisplayCutoutInfo getDisplayCutout() {
        return null;
    }

    /**
     * Equality and hashCode use the same five values, so equal objects hash alike. The wrapped
     * snapshot itself is not compared.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsCompat)) {
            return false;
        }
        WindowInsetsCompat other = (WindowInsetsCompat) obj;
        return isConsumed() == other.isConsumed() && isRound() == other.isRound() && Objects.equals(getInsets(), other.getInsets()) && Objects.equals(getMandatoryInsets(), other.getMandatoryInsets()) && Objects.equals(getDisplayCutout(), other.getDisplayCutout());
    }

    public InsetValues getInsetsForType(int type) {
        return InsetValues.NONE;
    }
    /**
     * System, tappable and waterfall insets all defer to getInsets, so a subclass overriding
     * getInsets changes all three.
     */
    public InsetValues getSystemInsets() {
        return getInsets();
    }

    public InsetValues getMandatoryInsets() {
        return InsetValues.NONE;
    }

    public int hashCode() {
        return Objects.hash(isConsumed(), isRound(), getInsets(), getMandatoryInsets(), getDisplayCutout());
    }

    public InsetValues getTappableInsets() {
        return getInsets();
    }

    public InsetValues getInsets() {
        return InsetValues.NONE;
    }

    public InsetValues getWaterfallInsets() {
        return getInsets();
    }

    public InsetsSnapshot inset(int left, int top, int right, int bottom) {
        return CONSUMED;
    }

    public boolean isRound() {
        return false;
    }
    public boolean isConsumed() {
        return false;
    }

    public void setOverrideInsets(InsetValues[] insets) {};
    public void setRootInsets(InsetsSnapshot rootInsets) {};
    public void setStableInsets(InsetValues stableInsets) {};

}
