// Stand-in for Android-PickerView (com.bigkoo.pickerview): written from the app's calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Two linked wheels: the second shows the list that belongs to the first wheel's item. Submit
 * reports both positions.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker mWheel1;
    private final NumberPicker mWheel2;
    private List<List<T>> mOptions2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mWheel1 = addWheel(true);
        mWheel2 = addWheel(true);
        mWheel1.setOnValueChangedListener((picker, oldVal, newVal) -> setItems(mWheel2, mOptions2.get(newVal)));
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        mOptions2 = options2;
        setItems(mWheel1, options1);
        setItems(mWheel2, options2.get(mWheel1.getValue()));
    }

    private static void setItems(NumberPicker wheel, List<?> items) {
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
    }

    @Override
    protected void onSubmit(View v) {
        mOptions.optionsSelectListener.onOptionsSelect(mWheel1.getValue(), mWheel2.getValue(), 0, v);
    }
}
