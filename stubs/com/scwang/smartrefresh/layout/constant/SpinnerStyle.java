// Replaces SmartRefreshLayout's SpinnerStyle (com.scwang.smartrefresh.layout.constant).
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer view follows the drag. */
public enum SpinnerStyle {
    /** Moved along with the content, sliding in from the edge. */
    Translate,
    /** Kept at the edge and stretched to fill the gap the drag opens. */
    Scale
}
