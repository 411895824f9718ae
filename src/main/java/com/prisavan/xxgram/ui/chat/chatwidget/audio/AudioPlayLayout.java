/*
 * Compound view that inflates layout_audio and, while a countdown runs, swaps the hint text for a
 * panel showing the remaining seconds. start() shows the panel and starts a 61-second TimeCount
 * ticking once per second; each tick rewrites the label, and cancel() or the timer's own finish
 * hides the panel and brings back the hint. The inner timer calls the layout's show and hide
 * methods directly, so both share the same child views.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.audio;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisavan.xxgram.R;

public class AudioPlayLayout extends LinearLayout {

    private TimeCount time;
    private ImageView image_audio_sound;
    private TextView txt_talk_time;
    private RelativeLayout relative_sound;
    private TextView txt_click_talk;//按住说话
    private Button audio_image_btn;//按住说话按键

    /**
     * Only the constructors that take an AttributeSet call init; this one inflates nothing and
     * leaves the child views and timer null.
     */
    public AudioPlayLayout(Context context) {
        super(context);
    }

    public AudioPlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioPlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AudioPlayLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflated with attachToRoot false and then added with addView, so it joins this layout as
        // a single child.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_audio, this, false);
        addView(view);
        image_audio_sound = view.findViewById(R.id.image_audio_sound);
        audio_image_btn = view.findViewById(R.id.audio_image_button);
        relative_sound = view.findViewById(R.id.relative_audio_sound);
        txt_click_talk = view.findViewById(R.id.txt_click_talk);
        txt_talk_time = view.findViewById(R.id.txt_talk_time);
        Glide.with(this).load(R.mipmap.audio).into(image_audio_sound);
        // Total of 61000 ms with a 1000 ms interval; init must run before start or cancel, which
        // use this timer.
        time = new TimeCount(61000, 1000);  //构造CountDownTimer对象
        // Must be called before the timer starts, since onTick writes to txtCode.
        time.setView(context, txt_talk_time);
    }

    public void start() {
        showAudioTime();
        //开始倒计时
        time.start();
    }

    public void cancel() {
        hideAudioTime();
        //取消倒计时
        time.cancel();
    }

    /**
     * Inner (non-static) class, which lets it call showAudioTime and hideAudioTime on the
     * enclosing layout.
     */
    public class TimeCount extends CountDownTimer {

        TextView txtCode;
        Context mContext;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        public void setView(Context mContext, TextView txtCode) {
            this.txtCode = txtCode;
            this.mContext = mContext;
        }

        @Override
        public void onFinish() {//计时完毕时触发
            hideAudioTime();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Called on every tick, which keeps the panel visible even if hideAudioTime ran in
            // between.
            showAudioTime();
            // Example: at 61000 ms left, (61000 - 1) / 1000 is 60, so the label reads "0:60"; at
            // 5000 ms it reads "0:4"; the seconds are not zero-padded.
            txtCode.setText("0:" + (millisUntilFinished - 1) / 1000);
        }
    }

    /**
     * Returns the button found in init, or null if the one-argument constructor was used.
     */
    public Button getAudio_image_btn() {
        return audio_image_btn;
    }

    /**
     * Shows the time panel and hides the hint; hideAudioTime does the reverse, so exactly one of
     * them is visible after either call.
     */
    public void showAudioTime() {
        relative_sound.setVisibility(View.VISIBLE);
        txt_click_talk.setVisibility(View.GONE);
    }

    public void hideAudioTime() {
        relative_sound.setVisibility(View.GONE);
        txt_click_talk.setVisibility(View.VISIBLE);
    }
}
