// Stand-in for MPAndroidChart, which no registry here serves: only what MainActivity names.
package com.github.mikephil.charting.data;

public class Entry {
}
