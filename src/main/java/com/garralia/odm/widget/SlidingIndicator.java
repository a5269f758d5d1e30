/*
 * Draws a bar under the selected child of a horizontal row and a strip along the bottom edge.
 * Callers pass a child index and a fraction toward the next child to setScrollPosition, which
 * stores both and requests a redraw. onDraw then reads them to place and color the bar. While the
 * fraction is above zero, the bar's edges and color are interpolated between the two children.
 * Colors come from a ColorPalette that the constructor fills with one theme color.
 */
package com.garralia.odm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.garralia.ui.theme.Theme;
import com.garralia.ui.theme.ThemeManager;

/**
 * Draws an underline below the selected tab and a border along the bottom edge.
 */
final class SlidingIndicator extends LinearLayout {
    /**
     * Static, so every instance shares it. Each constructor overwrites it with the current theme's
     * tab foreground color before seeding the palette with it.
     */
    private static int selectedIndicatorColor = Color.WHITE;
    private final Paint bottomBorderPaint;
    private final Paint indicatorPaint;
    private final int bottomBorderThickness;
    private final int indicatorThickness;
    private final ColorPalette palette;

    private int selectedPosition;
    /**
     * Fraction of the way from selectedPosition toward the next child. At 0 the bar sits exactly
     * under selectedPosition.
     */
    private float positionOffset;

    private Theme theme = ThemeManager.getInstance().getCurrentTheme();

    final void setScrollPosition(int position, float offset) {
        selectedPosition = position;
        positionOffset = offset;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int tabCount = getChildCount();
        final ColorPalette dividerColors = palette;

        // Thick colored underline below the current selection
        if (tabCount > 0) {
            // selectedPosition must be a valid child index, because the view getChildAt returns
            // supplies the bar's edges.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color =  dividerColors.getColor(selectedPosition);

            // Interpolation needs a next child. Example: at offset 0.25, with the current child
            // spanning 0 to 100 and the next 100 to 220, left = 0.25*100 + 0.75*0 = 25 and right =
            // 0.25*220 + 0.75*100 = 130.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = dividerColors.getColor(selectedPosition + 1);
                if (color != nextColor) {
                    color = blendColors(nextColor, color, positionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                float leftOffset = (positionOffset * nextTitle.getLeft());
                left = (int) (leftOffset +
                        ((1.0f - positionOffset) * left));
                float rightOffset = (positionOffset * nextTitle.getRight());
                right = (int) (rightOffset +
                        ((1.0f - positionOffset) * right));
            }

            indicatorPaint.setColor(color);

            canvas.drawRect(left, height - indicatorThickness, right,
                    height, indicatorPaint);
        }

        // Border along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
    }

    SlidingIndicator(Context context) {
        this(context, null);
    }

    private SlidingIndicator(Context context, AttributeSet attrs) {
        super(context, null);
        selectedIndicatorColor = theme.tabForegroundColor;
        // ViewGroups skip onDraw by default, and this flag makes the bar and border draw.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        int foreground = outValue.data;
        int red = Color.red(foreground);
        int green = Color.green(foreground);
        int blue = Color.blue(foreground);
        // The border keeps the theme foreground's RGB at alpha 38 of 255, about 15% opacity.
        final int defaultBottomBorderColor = Color.argb(38, red, green, blue);

        palette = new ColorPalette();
        palette.setColors(selectedIndicatorColor);

        bottomBorderThickness = (int) (0 * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(defaultBottomBorderColor);

        // 2 dp in pixels, truncated, so at density 3.0 this is 6.
        indicatorThickness = (int) (2.0F * density);
        indicatorPaint = new Paint();

    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.0 will return {@code color2}.
     */
    private int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        // Both inputs' alpha is dropped. For ratio 0.25, reds 200 and 100 give 0.25*200 + 0.75*100
        // = 125.
        return Color.rgb((int) r, (int) g, (int) b);
    }
}
