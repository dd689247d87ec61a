package unnamed;

import android.view.WindowInsets;

public class InsetsBuilderApi29 extends InsetsBuilder {
    @Override
    public InsetsSnapshot build() {
        return new InsetsSnapshot(new WindowInsets.Builder().build());
    }
}
