/*
 * Lays out and paints a string as justified paragraphs. wrap splits the text at newlines into
 * paragraphs and packs words greedily into lines. onMeasure and onDraw both call it with the
 * content width, so the height requested and the lines painted come from the same wrapping. onDraw
 * spreads each full line's leftover width evenly across its gaps, and places a paragraph's last
 * line, or any one-word line, by the alignment with single spaces. Setters that change text
 * metrics request a new layout; colour and alignment changes only repaint.
 */
package mx.solmera.ss.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws text justified to both edges: words are wrapped to the width and the spare room of each
 * line goes between its words. The last line of each paragraph follows the alignment instead.
 */
public class JustifiedTextView extends View {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Paint.Align alignment = Paint.Align.LEFT;

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setTextSize(int unit, int size) {
        paint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setTypeFace(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public void setAlignment(Paint.Align alignment) {
        this.alignment = alignment;
        invalidate();
    }

    /**
     * Wraps the text into lines of words no wider than width. A null entry ends a paragraph.
     */
    private List<List<String>> wrap(int width) {
        List<List<String>> lines = new ArrayList<>();
        float space = paint.measureText(" ");
        for (String paragraph : text.split("\n")) {
            List<String> line = new ArrayList<>();
            float lineWidth = 0;
            // Runs of whitespace count as one separator. Trimming first stops leading whitespace
            // from producing an empty first word, and the isEmpty check drops what remains, such
            // as the single empty string of a blank paragraph.
            for (String word : paragraph.trim().split("\\s+")) {
                if (word.isEmpty()) continue;
                float w = paint.measureText(word);
                // A word starts a new line only when the current line already holds one, so a word
                // wider than the width still gets a line of its own.
                if (!line.isEmpty() && lineWidth + space + w > width) {
                    lines.add(line);
                    line = new ArrayList<>();
                    lineWidth = 0;
                }
                lineWidth += (line.isEmpty() ? 0 : space) + w;
                line.add(word);
            }
            // Added even when empty, so a blank paragraph still takes one line of height.
            lines.add(line);
            // This null always follows a paragraph's final line, so onDraw's look-ahead at i + 1
            // from any real line stays in range.
            lines.add(null);
        }
        return lines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int lineCount = 0;
        for (List<String> line : wrap(width - getPaddingLeft() - getPaddingRight())) {
            if (line != null) lineCount++;
        }
        // One font spacing per line plus vertical padding: 3 lines at 20.5 px spacing with 8 px
        // top and bottom padding give ceil(61.5) + 16 = 78, and resolveSize then fits that to the
        // parent's spec.
        int height = (int) Math.ceil(lineCount * paint.getFontSpacing()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float space = paint.measureText(" ");
        // ascent is negative, so the first baseline sits one ascent below the top padding.
        float y = getPaddingTop() - paint.ascent();
        List<List<String>> lines = wrap(width);
        for (int i = 0; i < lines.size(); i++) {
            List<String> line = lines.get(i);
            if (line == null) continue;
            float wordsWidth = 0;
            for (String word : line) wordsWidth += paint.measureText(word);
            boolean lastOfParagraph = lines.get(i + 1) == null;
            float gap = space;
            float x = getPaddingLeft();
            if (!lastOfParagraph && line.size() > 1) {
                // Width 300 with three words totalling 240 px gives gaps of (300 − 240) / 2 = 30
                // px, so the last word ends exactly at the right edge.
                gap = (width - wordsWidth) / (line.size() - 1);
            } else {
                // Natural width of the line with single spaces; it offsets centred or
                // right-aligned lines, while LEFT keeps x at the left padding.
                float used = wordsWidth + space * Math.max(0, line.size() - 1);
                if (alignment == Paint.Align.CENTER) x += (width - used) / 2;
                else if (alignment == Paint.Align.RIGHT) x += width - used;
            }
            for (String word : line) {
                canvas.drawText(word, x, y, paint);
                x += paint.measureText(word) + gap;
            }
            y += paint.getFontSpacing();
        }
    }
}
