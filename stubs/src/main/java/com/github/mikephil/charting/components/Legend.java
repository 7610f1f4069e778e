// Stand-in for MPAndroidChart 3.0.x (not served by any registry): the chart's legend (kept, not drawn).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
