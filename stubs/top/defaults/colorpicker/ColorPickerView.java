// Stand-in for the colour picker library's ColorPickerView (top.defaults.colorpicker): not the real library;
// a plain FrameLayout without the colour wheel. It keeps the current colour and tells subscribed observers
// when setInitialColor changes it (fromUser false, as the library does).
package top.defaults.colorpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends FrameLayout {
    private final List<ColorObserver> observers = new ArrayList<>();
    private int color;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInitialColor(int color) {
        this.color = color;
        for (ColorObserver observer : new ArrayList<>(observers)) {
            observer.onColor(color, false, true);
        }
    }

    public int getColor() {
        return color;
    }

    public void subscribe(ColorObserver observer) {
        observers.add(observer);
    }

    public void unsubscribe(ColorObserver observer) {
        observers.remove(observer);
    }
}
