package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 3.0.x's legend; gbchart switches it off. */
public class Legend extends ComponentBase {
}
