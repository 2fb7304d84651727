// Stand-in for MPAndroidChart's BarChart, which Maven Central does not serve: a View that keeps the
// BarData it is given and draws it. Pinch zoom and fitting are kept as settings only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends View {
    private BarData data;
    /**
     * Pinch zoom and fitting are stored but unused here, unlike the library.
     */
    private boolean drawGridBackground = true, pinchZoom, drawBarShadow, drawValueAboveBar = true, fitBars;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawGridBackground) {
            canvas.drawColor(Color.rgb(240, 240, 240));
        }
        if (data != null) {
            data.draw(canvas, getWidth(), getHeight(), drawValueAboveBar, drawBarShadow);
        }
    }
}
