package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/** Whether the bars should be dark: with {@link #system}, when the system is in night mode. */
public final class DarkMode implements Invokable {
    public static final DarkMode system = new DarkMode();

    @Override
    public Object invoke(Object resources) {
        return (((Resources) resources).getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
