package unnamed;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class WebViewProvider {
    public final WebViewProviderBoundaryInterface boundary;

    public WebViewProvider(WebViewProviderBoundaryInterface boundary) {
        this.boundary = boundary;
    }
}
