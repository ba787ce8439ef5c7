// Stand-in for the colour picker library's ColorObserver (top.defaults.colorpicker): not the real library;
// the callback that ColorPickerView.subscribe takes.
package top.defaults.colorpicker;

public interface ColorObserver {
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
