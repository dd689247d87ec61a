// Stand-in for the WebView support library's boundary interface: a message port (nothing here calls its members).
package org.chromium.support_lib_boundary;

public interface WebMessagePortBoundaryInterface {}
