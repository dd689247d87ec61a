package unnamed;

import android.view.WindowInsets;

public class InsetsBuilderApi30 extends InsetsBuilder {
    @Override
    public InsetsSnapshot build() {
        return new InsetsSnapshot(WindowInsets.CONSUMED);
    }
}
