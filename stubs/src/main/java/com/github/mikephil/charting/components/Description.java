package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 3.0.x's chart description; gbchart switches it off. */
public class Description extends ComponentBase {
}
