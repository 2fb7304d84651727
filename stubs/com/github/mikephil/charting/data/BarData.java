// Stand-in for MPAndroidChart's BarData, which Maven Central does not serve: the sets of a bar chart
// and their bar width, read by the stand-in BarChart to draw them.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;

public class BarData {
    private final BarDataSet[] sets;
    private float barWidth = 0.85f;

    public BarData(BarDataSet... sets) {
        this.sets = sets;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /**
     * Draws each set's bars in its colour at their x, as wide as barWidth, scaled to the largest
     * value, with the value above each bar when valueAboveBar, and each set's label as a legend.
     */
    public void draw(Canvas canvas, int width, int height, boolean valueAboveBar, boolean barShadow) {
        // Only in this stub does the data draw itself; in the library the chart draws it.
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0;
        for (BarDataSet set : sets) {
            for (BarEntry e : set.entries) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float text = Math.min(width, height) / 34f, legend = 2 * text, top = 2 * text, bottom = height - legend;
        paint.setTextSize(text);
        float left = minX - barWidth, scaleX = width / (maxX - left + barWidth);
        float scaleY = maxY > 0 ? (bottom - top) / maxY : 0;
        float legendX = text;
        for (BarDataSet set : sets) {
            for (BarEntry e : set.entries) {
                float x0 = (e.getX() - barWidth / 2 - left) * scaleX, x1 = (e.getX() + barWidth / 2 - left) * scaleX;
                if (barShadow) {
                    paint.setColor(0xFFE0E0E0);
                    canvas.drawRect(x0, top, x1, bottom, paint);
                }
                paint.setColor(set.color);
                canvas.drawRect(x0, bottom - e.getY() * scaleY, x1, bottom, paint);
                if (valueAboveBar) {
                    paint.setColor(set.valueTextColor);
                    canvas.drawText(String.format("%.2f", e.getY()), x0, bottom - e.getY() * scaleY - text / 2, paint);
                }
            }
            paint.setColor(set.color);
            canvas.drawRect(legendX, height - text * 1.5f, legendX + text, height - text / 2, paint);
            canvas.drawText(set.label, legendX + text * 1.5f, height - text / 2, paint);
            legendX += text * 2.2f + paint.measureText(set.label);
        }
    }
}
