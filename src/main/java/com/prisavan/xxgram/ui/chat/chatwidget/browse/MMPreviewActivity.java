/*
 * startActivity puts a copy of the list and the start index into the intent, and initView reads
 * them back. The pager adapter builds each page fresh with createPage and removes it in
 * destroyItem, so a page keeps no state once it leaves the pager. onClick is the activity's shared
 * click listener and closes the screen whatever view was tapped.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.browse;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over chat pictures and videos. A picture closes on tap; a video shows its
 * cover and plays on the play button.
 */
public class MMPreviewActivity extends BaseActivity {
    private List<MediaEntry> entries;

    public static void startActivity(Context context, List<MediaEntry> entries, int current) {
        Intent intent = new Intent(context, MMPreviewActivity.class);
        // The copy is an ArrayList, which is Serializable, as the extra requires; MediaEntry is
        // Serializable too.
        intent.putExtra("entries", new ArrayList<>(entries));
        intent.putExtra("current", current);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mm_preview);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        entries = (List<MediaEntry>) getIntent().getSerializableExtra("entries");
        ViewPager viewPager = findViewById(R.id.previewViewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return entries.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's root view is also the key object returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = createPage(entries.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Opens on the tapped entry; the index defaults to 0 when the extra is absent.
        viewPager.setCurrentItem(getIntent().getIntExtra("current", 0));
    }

    private View createPage(MediaEntry entry) {
        FrameLayout page = new FrameLayout(mContext);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Only type 1 is a video; any other value, such as 2, is shown as a picture.
        if (entry.getType() == 1) {
            VideoView videoView = new VideoView(mContext);
            // The order of the addView calls sets the stacking: the video at the bottom, the cover
            // over it, and the play button centred on top.
            page.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView play = new ImageView(mContext);
            play.setImageResource(android.R.drawable.ic_media_play);
            page.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            UIUtil.loadImg(mContext, entry.getCoverUrl(), imageView);
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the cover and the button reveals the VideoView underneath.
                    imageView.setVisibility(View.GONE);
                    play.setVisibility(View.GONE);
                    // Loading starts only on this tap, so swiping past a video page fetches only
                    // its cover.
                    videoView.setVideoURI(Uri.parse(entry.getMediaUrl()));
                    videoView.start();
                }
            });
        } else {
            page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            UIUtil.loadImg(mContext, entry.getMediaUrl(), imageView);
            // Only picture pages close on tap; the cover of a video page has no click listener.
            imageView.setOnClickListener(this);
        }
        return page;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
