// Stand-in for Android-PickerView (com.bigkoo.pickerview): written from the app's calls.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * What the builders collect for the picker views.
 */
public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    // year, month, day, hour, minute, second
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public boolean cyclic;
    public String submitText = "OK";
    public String cancelText = "Cancel";
    public int submitColor = Color.BLUE;
    public int cancelColor = Color.BLUE;
    public int buttonTextSize = 17;
    public boolean outSideCancelable = true;
    public ViewGroup decorView;
    public int titleBgColor = Color.WHITE;
    public int bgColor = Color.WHITE;
}
