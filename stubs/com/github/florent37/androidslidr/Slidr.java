// Stand-in for androidslidr's Slidr (not served by any registry): keeps max, value, steps, labels and formatter; a touch sets the value; draws nothing.
package com.github.florent37.androidslidr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Slidr extends View {
    private float max;
    private float currentValue;
    private final List<Step> steps = new ArrayList<>();
    private String textMin;
    private String textMax;
    private TextFormatter textFormatter;

    public Slidr(Context context) {
        super(context);
    }

    public Slidr(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getMax() {
        return max;
    }

    public void addStep(Step step) {
        steps.add(step);
    }

    public void setCurrentValue(float value) {
        currentValue = value;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public void setTextFormatter(TextFormatter textFormatter) {
        this.textFormatter = textFormatter;
    }

    public void setTextMin(String textMin) {
        this.textMin = textMin;
    }

    public void setTextMax(String textMax) {
        this.textMax = textMax;
    }

    // The touch position along the width picks the value between 0 and max.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike the library slider, every touch action counts, even a move or release, across the
        // whole width, and no value listener is called. For example, x 150 on width 300 with max
        // 60 gives 30.
        if (getWidth() > 0) {
            float ratio = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
            currentValue = ratio * max;
        }
        return true;
    }

    public interface TextFormatter {
        String format(float value);
    }

    public static class Step {
        private final String name;
        private final float value;
        private final int colorBefore;
        private final int colorAfter;

        public Step(String name, float value, int colorBefore, int colorAfter) {
            this.name = name;
            this.value = value;
            this.colorBefore = colorBefore;
            this.colorAfter = colorAfter;
        }
    }
}
